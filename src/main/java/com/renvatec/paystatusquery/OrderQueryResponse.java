/*
 * Returns an order-status query result: the payment log record for the order and its trade state.
 */
package com.renvatec.paystatusquery;

import com.renvatec.common.CapitalPayLogModel;

/**
 * 查询订单状态请求的响应实体
 * 
 */
public class OrderQueryResponse {
	
	// 支付流水记录
	private CapitalPayLogModel capitalPayLog;
	// 交易状态
	private String trade_state;

	public CapitalPayLogModel getCapitalPayLog() {
		return capitalPayLog;
	}

	public void setCapitalPayLog(CapitalPayLogModel capitalPayLog) {
		this.capitalPayLog = capitalPayLog;
	}

	/**
	 * The trade state is a free string. No set of allowed values is enforced here.
	 */
	public String getTrade_state() {
		return trade_state;
	}

	public void setTrade_state(String trade_state) {
		this.trade_state = trade_state;
	}
	
}
