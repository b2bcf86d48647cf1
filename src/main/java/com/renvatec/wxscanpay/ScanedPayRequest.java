package com.renvatec.wxscanpay;

/**
 * 微信支付预约请求消息
 */
public class ScanedPayRequest{
	/**
	 * 商品号码
	 */
	private String goods_sn;

	/**
	 * 用户昵称
	 */
	private String user_name;

	/**
	 * 支付授权码
	 */
	private String auth_code;

	/**
	 * 用户openId
	 */
	private String user_sn;
	/**
	 * 支付总价
	 */
	private int total_fee;
	/**
	 * 支付方式
	 */
	private int pay_type = 0;
	/**
	 * 终端序列号
	 */
	private String terminalSn;
	/**
	 * 终端类型
	 */
	private String terminalType;
	
	/**
	 * A String here, while QueryUserBounsRequest carries goods_id as an int.
	 */
	private String bonus_id;
	


	/**
	 * @return the goods_sn
	 */
	public String getGoods_sn() {
		return goods_sn;
	}

	/**
	 * @param goods_sn the goods_sn to set
	 */
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}

	/**
	 * @return the user_name
	 */
	public String getUser_name() {
		return user_name;
	}

	/**
	 * @param user_name the user_name to set
	 */
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	/**
	 * @return the auth_code
	 */
	public String getAuth_code() {
		return auth_code;
	}

	/**
	 * @param auth_code the auth_code to set
	 */
	public void setAuth_code(String auth_code) {
		this.auth_code = auth_code;
	}
	
	/**
	 * @return the total_fee
	 */
	public int getTotal_fee() {
		// Defaults to 0; nothing here rejects zero or negative amounts.
		return total_fee;
	}

	/**
	 * @param total_fee the total_fee to set
	 */
	public void setTotal_fee(int total_fee) {
		this.total_fee = total_fee;
	}

	/**
	 * @return the pay_type
	 */
	public int getPay_type() {
		// The default 0 equals Constants.PAY_WEIXIN, so an unset pay type reads as 微信支付.
		return pay_type;
	}

	/**
	 * @param pay_type the pay_type to set
	 */
	public void setPay_type(int pay_type) {
		// Constants defines PAY_WEIXIN (0) and PAY_ALIPAY (1); no check limits the value to those
		// two.
		this.pay_type = pay_type;
	}

	/**
	 * These two fields use camelCase, unlike the snake_case fields around them.
	 */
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

	public String getBonus_id() {
		return bonus_id;
	}

	public void setBonus_id(String bonus_id) {
		this.bonus_id = bonus_id;
	}

	/**
	 * @return the user_sn
	 */
	public String getUser_sn() {
		// Holds the openId, per the field comment, despite the _sn suffix.
		return user_sn;
	}

	/**
	 * @param user_sn the user_sn to set
	 */
	public void setUser_sn(String user_sn) {
		this.user_sn = user_sn;
	}
	
}
