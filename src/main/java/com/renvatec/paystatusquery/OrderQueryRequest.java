/*
 * Request to look up one order's payment status by merchant number, merchant order number and
 * payment platform transaction id, through plain accessors.
 */
package com.renvatec.paystatusquery;

/**
 * 查询订单状态的请求实体
 * 
 */
public class OrderQueryRequest {

	// 商户号
	private String goodsSn;
	// 商户订单号
	private String outTradeNo;
	// 支付平台交易号
	private String transactionId;
	
	public String getGoodsSn() {
		return goodsSn;
	}
	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
}
