/*
 * Request for querying or updating a merchant's details. The fields use snake_case names, unlike
 * the camelCase MerchantResponse. The address field is named goods_address. Nothing checks which
 * fields are set for a query versus an update.
 */
package com.renvatec.merchant;

/**
 * 查询与更新商户信息的请求实体
 * 
 */
public class MerchantRequest {

	// 商户号
	private String merchant_sn;
	// 商户名称
	private String merchant_name;
	// 商户描述
	private String merchant_desc;
	// 联系人
	private String contact_name;
	// 商户地址
	private String goods_address;
	
	public String getMerchant_sn() {
		return merchant_sn;
	}
	public void setMerchant_sn(String merchant_sn) {
		// merchant_sn selects the merchant the query or update applies to.
		this.merchant_sn = merchant_sn;
	}
	public String getMerchant_name() {
		return merchant_name;
	}
	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}
	public String getMerchant_desc() {
		return merchant_desc;
	}
	public void setMerchant_desc(String merchant_desc) {
		this.merchant_desc = merchant_desc;
	}
	public String getContact_name() {
		return contact_name;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public String getGoods_address() {
		return goods_address;
	}
	public void setGoods_address(String goods_address) {
		this.goods_address = goods_address;
	}
	
}
