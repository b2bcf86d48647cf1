/*
 * Returns one page of payment report rows together with a row count and an amount total.
 */
package com.renvatec.statics;

import java.util.List;

/**
 * 查询支付流水报表接口的响应
 * 
 */
public class QueryCapitalPayLogReportResponse {

	// 支付报表集合
	private List<CapitalPayLogReportModel> payLogs;
	// 报表记录条数
	private int total;
	// 报表中的流水总额
	private int totalFee;
	
	public List<CapitalPayLogReportModel> getPayLogs() {
		return payLogs;
	}
	public void setPayLogs(List<CapitalPayLogReportModel> payLogs) {
		this.payLogs = payLogs;
	}
	/**
	 * The row count is set separately from payLogs, so it can exceed the list size, for example
	 * when it counts every matching record rather than only the rows returned.
	 */
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	/**
	 * The amount total is an int set by the caller. Nothing here sums the rows in payLogs.
	 */
	public int getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}
	
}
