/*
 * Filter for a payment log query: merchant number, operator name, order-number tail, payment
 * status, a time range, and a query type. start and end are int epoch seconds, the same type
 * ConvertDate's get*Time methods return.
 */
package com.renvatec.paylog;

/**
 * 查询支付流水的请求实体类
 * 
 */
public class QueryCapitalLogRequest {

	// 商户号
	private String goods_sn;
	// 操作员名称
	private String oper_user_name;
	// 商户订单号(后6位)
	private String out_trade_no;
	// 支付状态
	private int pay_status;
	// 开始时间(秒)
	private int start;
	// 结束时间(秒)
	private int end;
	// 查询类型 1按订单号
	private int query_type;
	
	public String getGoods_sn() {
		return goods_sn;
	}
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}
	public String getOper_user_name() {
		return oper_user_name;
	}
	public void setOper_user_name(String oper_user_name) {
		this.oper_user_name = oper_user_name;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		// Per its field comment, this holds only the last 6 digits of the merchant order number,
		// not the full number.
		this.out_trade_no = out_trade_no;
	}
	public int getPay_status() {
		return pay_status;
	}
	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		// start and end are seconds, not milliseconds. For example, a value from
		// ConvertDate.getCurrentMonthStartTime(System.currentTimeMillis()) fits directly.
		this.start = start;
	}
	public int getEnd() {
		return end;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	public int getQuery_type() {
		return query_type;
	}
	public void setQuery_type(int query_type) {
		// Only 1 (by order number) is named. Any other int is stored unchanged.
		this.query_type = query_type;
	}
	
}
