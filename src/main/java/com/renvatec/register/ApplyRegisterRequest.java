/*
 * One serializable request type shared by registration, verification-code and password-reset
 * calls. Each call fills only the fields it needs: mobile number, check code, an MD5 password,
 * contact name, shop name and address, bank details and an invitation code. Nothing here enforces
 * which fields a given call requires, so unset ones stay null.
 */
package com.renvatec.register;

import java.io.Serializable;

/**
 * 注册、验证码与重置密码的请求实体
 * 
 */
public class ApplyRegisterRequest implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = 5113427781904266385L;

	// 手机号
	private String mobile;
	// 验证码
	private String check_code;
	// 密码(MD5)
	private String password;
	// 联系人姓名
	private String user_name;
	// 店名称
	private String goods_name;
	// 店地址
	private String goods_address;
	// 开户行名称
	private String bank_name;
	// 银行卡号
	private String bank_acount_num;
	// 银行开户名称
	private String bank_acount_user;
	// 邀请码
	private String invitation_code;
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCheck_code() {
		return check_code;
	}
	public void setCheck_code(String check_code) {
		this.check_code = check_code;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		// Expected to already be an MD5 digest, because the setter applies no hashing.
		this.password = password;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_address() {
		return goods_address;
	}
	public void setGoods_address(String goods_address) {
		this.goods_address = goods_address;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public String getBank_acount_num() {
		return bank_acount_num;
	}
	public void setBank_acount_num(String bank_acount_num) {
		// Kept as a String so leading zeros and long card numbers survive unchanged.
		this.bank_acount_num = bank_acount_num;
	}
	public String getBank_acount_user() {
		return bank_acount_user;
	}
	public void setBank_acount_user(String bank_acount_user) {
		this.bank_acount_user = bank_acount_user;
	}
	public String getInvitation_code() {
		return invitation_code;
	}
	public void setInvitation_code(String invitation_code) {
		this.invitation_code = invitation_code;
	}
	
}
