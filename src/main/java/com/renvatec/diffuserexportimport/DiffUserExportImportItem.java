/*
 * Describes one pair of merchants that exported users to or imported users from each other. It
 * holds the number and name of each side, along with the total amount and user count moved between
 * them. Both counters start at 0, so an item whose counters are never set reports zero instead of
 * a missing value.
 */
package com.renvatec.diffuserexportimport;

/**
 * 互相导入导出的商户的实体
 * 
 */
public class DiffUserExportImportItem {

	// 导出方的商户号
	private String from_goods_sn;
	// 导出方的商户名称
	private String from_goods_name;
	
	// 导入方商户号
	private String to_goods_sn;
	// 导入方的商户名称
	private String to_goods_name;
	// 导出导入的总金额
	private int total_amount = 0;
	// 导出导入的用户数
	private int user_number = 0;

	public String getFrom_goods_sn() {
		return from_goods_sn;
	}
	public void setFrom_goods_sn(String from_goods_sn) {
		this.from_goods_sn = from_goods_sn;
	}
	public String getFrom_goods_name() {
		return from_goods_name;
	}
	public void setFrom_goods_name(String from_goods_name) {
		this.from_goods_name = from_goods_name;
	}
	public String getTo_goods_sn() {
		return to_goods_sn;
	}
	public void setTo_goods_sn(String to_goods_sn) {
		this.to_goods_sn = to_goods_sn;
	}
	public String getTo_goods_name() {
		return to_goods_name;
	}
	public void setTo_goods_name(String to_goods_name) {
		this.to_goods_name = to_goods_name;
	}
	/**
	 * The total amount is an int with no unit stated here. It starts at 0 rather than being left
	 * unset.
	 */
	public int getTotal_amount() {
		return total_amount;
	}
	public void setTotal_amount(int total_amount) {
		this.total_amount = total_amount;
	}
	/**
	 * The user count starts at 0, so an item filled only with merchant names reads as having zero
	 * users.
	 */
	public int getUser_number() {
		return user_number;
	}
	public void setUser_number(int user_number) {
		this.user_number = user_number;
	}
	
}
