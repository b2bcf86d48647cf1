/*
 * Returns the latest cooperator bonus template found by a query, held as a single BonusTypeModel,
 * with a plain getter and setter.
 */
package com.renvatec.coopbonusquery;

import com.renvatec.userbonus.BonusTypeModel;

/**
 * 查询最新合作商红包的响应实体类
 * 
 */
public class QueryLatestCooperBonusResponse {

	// 合作商红包模板
	private BonusTypeModel cooperBonus;

	public BonusTypeModel getCooperBonus() {
		return cooperBonus;
	}

	public void setCooperBonus(BonusTypeModel cooperBonus) {
		this.cooperBonus = cooperBonus;
	}
	
}
