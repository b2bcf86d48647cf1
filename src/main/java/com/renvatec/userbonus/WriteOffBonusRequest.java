package com.renvatec.userbonus;

/**
 * 红包核销请求消息
 */
public class WriteOffBonusRequest {
  
	/**
	 * 商品序列号
	 */
	private String goods_sn;
	/**
	 * 用户微信昵称
	 */
	private String user_name;	
	/**
	 * 购买总金额
	 */
	private int total_fee;
	
	/**
	 * 微信终端序列号
	 */
	private String terminal_sn;
	
	/**
	 * 红包sn
	 */
	private String user_bonus_sn;	

	/**
	 * 用户openId
	 */
	private String user_sn;
	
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
		// Unlike ScanedPayRequest, this request has no terminal type field.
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
	 * @return the total_fee
	 */
	public int getTotal_fee() {
		// An int with no unit stated here; it reads 0 when unset and no range check is made.
		return total_fee;
	}

	/**
	 * @param total_fee the total_fee to set
	 */
	public void setTotal_fee(int total_fee) {
		this.total_fee = total_fee;
	}

	/**
	 * @return the terminal_sn
	 */
	public String getTerminal_sn() {
		return terminal_sn;
	}

	/**
	 * @param terminal_sn the terminal_sn to set
	 */
	public void setTerminal_sn(String terminal_sn) {
		this.terminal_sn = terminal_sn;
	}

	/**
	 * @return 红包sn
	 */
	public String getUser_bonus_sn() {
		// The same 红包sn value that QueryUserBounsRequest carries in user_bonus_sn.
		return user_bonus_sn;
	}

	/**
	 * @param user_bonus_sn 红包sn
	 */
	public void setUser_bonus_sn(String user_bonus_sn) {
		this.user_bonus_sn = user_bonus_sn;
	}

	public String getUser_sn() {
		// Holds the user's openId, per the field comment, despite the _sn suffix.
		return user_sn;
	}

	public void setUser_sn(String user_sn) {
		this.user_sn = user_sn;
	}
}
