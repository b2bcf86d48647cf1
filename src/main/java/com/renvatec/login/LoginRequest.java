/*
 * Login request bundling a user name, a password, the POS terminal's serial number and a terminal
 * type, with plain accessors.
 */
package com.renvatec.login;

/**
 * 登录的请求实体
 * 
 */
public class LoginRequest {

	// 用户名
	private String userName;
	// 密码(MD5)
	private String password;
	// POS机的终端号
	private String terminalSn;
	// 终端类型
	private String terminalType;
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		// Stores the value unchanged and hashes nothing. Per the field comment, callers pass an
		// MD5 digest, such as the output of MD5Util.string2MD5.
		this.password = password;
	}
	public String getTerminalSn() {
		return terminalSn;
	}
	public void setTerminalSn(String terminalSn) {
		this.terminalSn = terminalSn;
	}
	public String getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	
}
