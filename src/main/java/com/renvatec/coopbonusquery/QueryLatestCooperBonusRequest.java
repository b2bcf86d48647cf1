/*
 * Carries the merchant number for a query of that merchant's latest cooperator bonus.
 */
package com.renvatec.coopbonusquery;

/**
 * 查询最新合作商红包的请求实体类
 * 
 */
public class QueryLatestCooperBonusRequest {

	// 商户号
	private String goods_sn;

	public String getGoods_sn() {
		return goods_sn;
	}

	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}
	
}
