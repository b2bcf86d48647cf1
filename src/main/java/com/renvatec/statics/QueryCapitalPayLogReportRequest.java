/*
 * Filter for the payment-log report: merchant number, user name, and a start and end given as int
 * epoch seconds, such as ConvertDate produces.
 */
package com.renvatec.statics;

/**
 * 查询支付流水报表的请求实体
 * 
 */
public class QueryCapitalPayLogReportRequest {

	// 商户号
	private String goods_sn;
	// 用户名
	private String user_name;
	// 开始时间(秒)
	private int start;
	// 结束时间(秒)
	private int end;
	
	public String getGoods_sn() {
		return goods_sn;
	}
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getEnd() {
		return end;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	
}
