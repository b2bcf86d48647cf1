/*
 * Serializable record of one POS user (cashier). It holds a row id, the user number, the login
 * name (a mobile number) and the cashier's contact name, all read and written through plain
 * accessors.
 */
package com.renvatec.cashier;

import java.io.Serializable;

/**
 * POS用户(收银员)实体
 * 
 */
public class PosUserModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps already serialized instances readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = -3925431128820351907L;

	// 该条数据Id
	private int id;
	// POS用户编号
	private String user_sn;
	// POS用户名(手机号)
	private String user_name;
	// 收银员姓名
	private String contact_name;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
