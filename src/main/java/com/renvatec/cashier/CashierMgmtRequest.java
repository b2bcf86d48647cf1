/*
 * Carries one cashier-management request through plain getters and setters: a merchant number, an
 * operation code, and the POS user's number, login name and contact name. The class validates
 * nothing and keeps no rule between its fields.
 */
package com.renvatec.cashier;

/**
 * 出纳员管理的请求实体
 * 
 */
public class CashierMgmtRequest {

	// 商户号
	private String goods_sn;
	// 操作类型 0查询 1添加 2修改 3删除
	private int oper_type;
	// POS用户编号
	private String user_sn;
	// POS用户名(手机号)
	private String user_name;
	// 收银员姓名
	private String contact_name;
	
	public String getGoods_sn() {
		return goods_sn;
	}
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}
	public int getOper_type() {
		return oper_type;
	}
	/**
	 * Any int is stored as given. Only 0 (query), 1 (add), 2 (modify) and 3 (delete) have a
	 * meaning, and other values are not rejected here.
	 */
	public void setOper_type(int oper_type) {
		this.oper_type = oper_type;
	}
	public String getUser_sn() {
		return user_sn;
	}
	public void setUser_sn(String user_sn) {
		this.user_sn = user_sn;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getContact_name() {
		return contact_name;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	
}
