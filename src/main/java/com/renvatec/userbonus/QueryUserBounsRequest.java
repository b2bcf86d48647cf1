/*
 * Plain request bean holding a bonus serial, a goods serial and a goods id, filled through its
 * setters and read through its getters with no checks on any value.
 */
package com.renvatec.userbonus;

/**
 * 微信红包查找 请求消息
 */
public class QueryUserBounsRequest {
	/**
	 * 红包sn
	 */
	private String user_bonus_sn;
	
	private String goods_sn;
	
	/**
	 * Primitive int, so an unset goods id reads as 0 rather than null.
	 */
	private int goods_id;
	
	public QueryUserBounsRequest() {
		super();
	}

	/**
	 * @return the user_bonus_sn
	 */
	public String getUser_bonus_sn() {
		return user_bonus_sn;
	}

	/**
	 * @param user_bonus_sn the user_bonus_sn to set
	 */
	public void setUser_bonus_sn(String user_bonus_sn) {
		this.user_bonus_sn = user_bonus_sn;
	}

	public String getGoods_sn() {
		return goods_sn;
	}

	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}			
	
}
