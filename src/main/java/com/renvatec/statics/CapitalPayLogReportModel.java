/*
 * Holds one row of a daily payment report for a merchant: its id, yesterday's total, the overall
 * total and two time strings. It is a plain bean with no validation.
 */
package com.renvatec.statics;

/**
 * 支付流水报表数据类
 * 
 */
public class CapitalPayLogReportModel {

	// 该条数据Id
	private int id;
	// 商户号
	private String goods_sn;
	// 昨日交易总额
	private int yesterday_total;
	// 总交易额
	private int total_money;
	// 统计时间
	private String reported_time;
	// 报表生效时间（是哪一天的报表）
	private String report_time;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGoods_sn() {
		return goods_sn;
	}
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}
	/**
	 * Yesterday's total and the overall total are ints with no unit stated here, and they are set
	 * independently of each other.
	 */
	public int getYesterday_total() {
		return yesterday_total;
	}
	public void setYesterday_total(int yesterday_total) {
		this.yesterday_total = yesterday_total;
	}
	public int getTotal_money() {
		return total_money;
	}
	public void setTotal_money(int total_money) {
		this.total_money = total_money;
	}
	/**
	 * reported_time records when the statistics were computed, and it is a string.
	 */
	public String getReported_time() {
		return reported_time;
	}
	public void setReported_time(String reported_time) {
		this.reported_time = reported_time;
	}
	/**
	 * report_time names which day the report covers. It differs from reported_time by one letter,
	 * so the two are easy to mix up.
	 */
	public String getReport_time() {
		return report_time;
	}
	public void setReport_time(String report_time) {
		this.report_time = report_time;
	}
	
}
