/*
 * Response pairing a member's serial number with a single bonus type, returned when a member's
 * bonus is looked up.
 */
package com.renvatec.userbonus;

/**
 * 微信红包查找 响应消息
 * 
 */
public class QueryUserBounsResponse {

	// 会员序列号
	private String user_sn;
	// 会员的红包
	private BonusTypeModel user_bonus;
	
	public String getUser_sn() {
		return user_sn;
	}
	public void setUser_sn(String user_sn) {
		this.user_sn = user_sn;
	}
	public BonusTypeModel getUser_bonus() {
		return user_bonus;
	}
	public void setUser_bonus(BonusTypeModel user_bonus) {
		this.user_bonus = user_bonus;
	}
	
}
