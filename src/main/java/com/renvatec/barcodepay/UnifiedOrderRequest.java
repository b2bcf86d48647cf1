/*
 * Holds the input for a barcode-scan payment order: the merchant, the user, the amount in fen, the
 * POS terminal, the payment type and method, and any bonuses to apply. It is a plain bean with a
 * getter and setter for each field. Nothing is checked or converted here, so each value reaches
 * its reader exactly as it was set.
 */
package com.renvatec.barcodepay;

/**
 * 扫条形码再支付的请求实体类
 * 
 */
public class UnifiedOrderRequest {

	// 商户号
	private String goods_sn;
	// 用户名
	private String user_name;
	// 要支付的金额(单位:分)
	private int total_fee;
	// POS机的终端号
	private String terminalSn;
	// 终端类型
	private String terminalType;
	// 支付类型
	private int pay_type = 0;
	// 支付方式
	private String trade_type;
	// 红包id串
	private String bonus_ids;
	// 用户编号
	private String user_sn;
	
	public String getGoods_sn() {
		return goods_sn;
	}
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	/**
	 * The amount is an int in fen, so 12.50 yuan is 1250. Zero and negative values are stored as
	 * given.
	 */
	public int getTotal_fee() {
		return total_fee;
	}
	public void setTotal_fee(int total_fee) {
		this.total_fee = total_fee;
	}
	public String getTerminalSn() {
		return terminalSn;
	}
	public void setTerminalSn(String terminalSn) {
		this.terminalSn = terminalSn;
	}
	public String getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	/**
	 * Returns 0 until setPay_type is called, because the field starts at 0.
	 */
	public int getPay_type() {
		return pay_type;
	}
	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}
	public String getTrade_type() {
		return trade_type;
	}
	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}
	/**
	 * The bonus ids are kept as one string. This class neither splits nor checks them.
	 */
	public String getBonus_ids() {
		return bonus_ids;
	}
	public void setBonus_ids(String bonus_ids) {
		this.bonus_ids = bonus_ids;
	}
	public String getUser_sn() {
		return user_sn;
	}
	public void setUser_sn(String user_sn) {
		this.user_sn = user_sn;
	}
	
}
