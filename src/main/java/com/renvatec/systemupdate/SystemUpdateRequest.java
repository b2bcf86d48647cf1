package com.renvatec.systemupdate;

/**
 * 版本更新请求消息体
 *
 */
public class SystemUpdateRequest {
	/**
	 * 终端序列号
	 */
	private String posSn;
	/**
	 * 终端类型
	 */
	private String terminalType;
	/**
	 * @return the posSn
	 */
	public String getPosSn() {
		// Returned as stored; no null or empty check is made on either terminal field.
		return posSn;
	}
	/**
	 * @param posSn the posSn to set
	 */
	public void setPosSn(String posSn) {
		// Stored as given, so a null serial number stays null.
		this.posSn = posSn;
	}
	/**
	 * @return the terminalType
	 */
	public String getTerminalType() {
		return terminalType;
	}
	/**
	 * @param terminalType the terminalType to set
	 */
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}	
}
