/*
 * Response describing one merchant: name, description, contact person and mobile, address, and
 * bank account holder details. Its camelCase fields differ from the snake_case MerchantRequest. It
 * also carries the contact mobile and the three bank fields, which the request cannot set. All
 * accessors just store and return values.
 */
package com.renvatec.merchant;

/**
 * 商户详情的响应实体
 * 
 */
public class MerchantResponse {

	// 商户名称
	private String merchantName;
	// 商户描述
	private String merchantDesc;
	// 联系人
	private String contactName;
	// 联系电话
	private String contactMobile;
	// 商户地址
	private String goodsAddress;
	// 开户行名称
	private String bankName;
	// 银行卡号
	private String bankAcountNum;
	// 银行开户名称
	private String bankAcountUser;
	
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public String getMerchantDesc() {
		return merchantDesc;
	}
	public void setMerchantDesc(String merchantDesc) {
		this.merchantDesc = merchantDesc;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactMobile() {
		return contactMobile;
	}
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}
	public String getGoodsAddress() {
		return goodsAddress;
	}
	public void setGoodsAddress(String goodsAddress) {
		this.goodsAddress = goodsAddress;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankAcountNum() {
		return bankAcountNum;
	}
	public void setBankAcountNum(String bankAcountNum) {
		// The account number is a String, so leading zeros survive and its length is not limited
		// by any numeric type.
		this.bankAcountNum = bankAcountNum;
	}
	public String getBankAcountUser() {
		return bankAcountUser;
	}
	public void setBankAcountUser(String bankAcountUser) {
		this.bankAcountUser = bankAcountUser;
	}
	
}
