/*
 * Returns a list of payment log records together with a single total for them, as plain fields.
 */
package com.renvatec.paylog;

import com.renvatec.common.CapitalPayLogModel;

import java.util.List;

/**
 * 查询支付流水的响应实体类
 * 
 */
public class QueryCapitalLogResponse {

	// 支付流水集合
	private List<CapitalPayLogModel> capitalLogs;
	// 流水总额
	private int totalFee;
	
	public List<CapitalPayLogModel> getCapitalLogs() {
		return capitalLogs;
	}
	public void setCapitalLogs(List<CapitalPayLogModel> capitalLogs) {
		this.capitalLogs = capitalLogs;
	}
	/**
	 * The total is an int set independently of the list. Nothing here sums capitalLogs, so the two
	 * can disagree.
	 */
	public int getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}
	
}
