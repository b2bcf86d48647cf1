/*
 * Serializable record of one payment log entry. It holds the merchant order number, the payment
 * platform's transaction id, merchant and product names, the amount, coded type, source and status
 * fields, and two timestamps kept as text. The accessors only store and return values, so the
 * codes and units described on the fields are not checked anywhere in this class.
 */
package com.renvatec.common;

import java.io.Serializable;

/**
 * 支付流水实体
 * 
 */
public class CapitalPayLogModel implements Serializable {

	private static final long serialVersionUID = 2270893410552117746L;

	// 商户订单号
	private String out_trade_no;
	// 支付平台交易号
	private String transaction_id;
	// 商户名称
	private String goods_name;
	// 商品名称
	private String shop_goods_name;
	// 支付金额(单位:分)
	private int total_fee;
	// 支付类型 0微信 1支付宝 2现金
	private int pay_type;
	// 交易类型
	private String trade_type;
	// 流水来源 0线下 1线上微信 2会员充值
	private int log_source;
	// 支付状态 0待付款 1已付款 2退款中 3已退款
	private int pay_status;
	// 订单创建时间
	private String formAddTime;
	// 支付完成时间
	private String formTimeEnd;
	
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public String getTransaction_id() {
		return transaction_id;
	}
	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getShop_goods_name() {
		return shop_goods_name;
	}
	public void setShop_goods_name(String shop_goods_name) {
		this.shop_goods_name = shop_goods_name;
	}
	public int getTotal_fee() {
		return total_fee;
	}
	public void setTotal_fee(int total_fee) {
		// The amount is in fen, so 12.50 yuan is stored as 1250. An int holds at most 2147483647
		// fen.
		this.total_fee = total_fee;
	}
	public int getPay_type() {
		return pay_type;
	}
	public void setPay_type(int pay_type) {
		// Stores the code unchanged: 0 WeChat, 1 Alipay, 2 cash. Other numbers pass through.
		this.pay_type = pay_type;
	}
	public String getTrade_type() {
		return trade_type;
	}
	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}
	public int getLog_source() {
		return log_source;
	}
	public void setLog_source(int log_source) {
		this.log_source = log_source;
	}
	public int getPay_status() {
		return pay_status;
	}
	public void setPay_status(int pay_status) {
		// Stores the status code unchanged (0 to 3 as listed on the field). Nothing here enforces
		// the order in which statuses change.
		this.pay_status = pay_status;
	}
	public String getFormAddTime() {
		return formAddTime;
	}
	public void setFormAddTime(String formAddTime) {
		// Both timestamps are plain strings, and their format is not parsed or checked here.
		this.formAddTime = formAddTime;
	}
	public String getFormTimeEnd() {
		return formTimeEnd;
	}
	public void setFormTimeEnd(String formTimeEnd) {
		this.formTimeEnd = formTimeEnd;
	}
	
}
