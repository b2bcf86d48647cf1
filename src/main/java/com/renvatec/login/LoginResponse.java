/*
 * Returns the result of a POS login: the merchant and POS names, the POS user's number and name,
 * and a manager flag. It is a plain bean with one getter and setter per field.
 */
package com.renvatec.login;

/**
 * 登录的响应实体
 * 
 */
public class LoginResponse {

	// 商户名
	private String goodsNn;
	// POS机名
	private String goodsName;
	// POS用户编号
	private String pos_user_sn;
	// POS用户名称
	private String pos_user_name;
	// 是否是管理员
	private int is_manager;
	
	/**
	 * The field is named goodsNn, and its accessors keep that exact spelling.
	 */
	public String getGoodsNn() {
		return goodsNn;
	}
	public void setGoodsNn(String goodsNn) {
		this.goodsNn = goodsNn;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	
	public String getPos_user_sn() {
		return pos_user_sn;
	}
	public void setPos_user_sn(String pos_user_sn) {
		this.pos_user_sn = pos_user_sn;
	}
	public String getPos_user_name() {
		return pos_user_name;
	}
	public void setPos_user_name(String pos_user_name) {
		this.pos_user_name = pos_user_name;
	}
	/**
	 * The manager flag is an int rather than a boolean. This class assigns no meaning to any
	 * particular value.
	 */
	public int getIs_manager() {
		return is_manager;
	}
	public void setIs_manager(int is_manager) {
		this.is_manager = is_manager;
	}
	
}
