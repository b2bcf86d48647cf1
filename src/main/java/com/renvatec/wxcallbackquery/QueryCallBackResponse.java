package com.renvatec.wxcallbackquery;

import com.renvatec.common.CapitalPayLogModel;

/**
 * 微信支付预约关联 响应消息
 */
public class QueryCallBackResponse {
	/**
	 * 支付记录
	 */
	private CapitalPayLogModel capitalPayLog;

	/**
	 * @return the capitalPayLog
	 */
	public CapitalPayLogModel getCapitalPayLog() {
		// Null when no pay log was set, so callers must check before reading it.
		return capitalPayLog;
	}

	/**
	 * @param capitalPayLog the capitalPayLog to set
	 */
	public void setCapitalPayLog(CapitalPayLogModel capitalPayLog) {
		this.capitalPayLog = capitalPayLog;
	}	
}
