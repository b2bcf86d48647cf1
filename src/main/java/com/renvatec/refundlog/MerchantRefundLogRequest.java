/*
 * Carries the filters for a refund log query: the merchant number, the merchant order number and
 * the operator name. All three are plain strings with no checks.
 */
package com.renvatec.refundlog;

/**
 * 退款流水查询的请求实体
 * 
 */
public class MerchantRefundLogRequest {

	// 商户号
	private String goods_sn;
	// 商户订单号
	private String out_trade_no;
	// 操作员名称
	private String oper_user_name;

	public String getGoods_sn() {
		return goods_sn;
	}
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public String getOper_user_name() {
		return oper_user_name;
	}
	public void setOper_user_name(String oper_user_name) {
		this.oper_user_name = oper_user_name;
	}
	
}
