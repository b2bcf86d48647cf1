/*
 * Holds the input for issuing a cooperator bonus type for a merchant: its name, type, cooperator
 * number, issuing template, validity window, description, cash value and threshold. It is a plain
 * bean and does no validation, so field values are stored exactly as given.
 */
package com.renvatec.coopbonus;

/**
 * 发放合作商红包的请求实体
 * 
 */
public class IssueBonusTypeRequest {

	// 商户号
	private String goods_sn;
	// 合作商名称
	private String type_name;
	// 红包类型
	private int act_type;
	// 合作商编号
	private int act_type_ext;
	// 发放模板json串
	private String template_ext;
	// 红包生效时间
	private int use_start_date;
	// 红包结束时间
	private int use_end_date;
	// 红包描述
	private String type_desc;
	// 红包现金金额  单位为分
	private int type_money;
	// 红包门槛 单位为分
	private int min_amount;
	
	public String getGoods_sn() {
		return goods_sn;
	}
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public int getAct_type() {
		return act_type;
	}
	public void setAct_type(int act_type) {
		this.act_type = act_type;
	}
	public int getAct_type_ext() {
		return act_type_ext;
	}
	/**
	 * Although the comment calls this a cooperator number, it is stored as an int, so a number
	 * with leading zeros loses them.
	 */
	public void setAct_type_ext(int act_type_ext) {
		this.act_type_ext = act_type_ext;
	}
	public String getTemplate_ext() {
		return template_ext;
	}
	/**
	 * The issuing template is kept as a raw JSON string and is not parsed or checked here.
	 */
	public void setTemplate_ext(String template_ext) {
		this.template_ext = template_ext;
	}
	public int getUse_start_date() {
		return use_start_date;
	}
	/**
	 * The start and end of the validity window are plain ints rather than date types. Nothing here
	 * requires the start to come before the end.
	 */
	public void setUse_start_date(int use_start_date) {
		this.use_start_date = use_start_date;
	}
	public int getUse_end_date() {
		return use_end_date;
	}
	public void setUse_end_date(int use_end_date) {
		this.use_end_date = use_end_date;
	}
	public String getType_desc() {
		return type_desc;
	}
	public void setType_desc(String type_desc) {
		this.type_desc = type_desc;
	}
	public int getType_money() {
		return type_money;
	}
	/**
	 * The cash value and min_amount are both in fen, so a 10 yuan bonus with a 50 yuan threshold
	 * is 1000 and 5000. As ints, they cannot exceed 2147483647.
	 */
	public void setType_money(int type_money) {
		this.type_money = type_money;
	}
	public int getMin_amount() {
		return min_amount;
	}
	public void setMin_amount(int min_amount) {
		this.min_amount = min_amount;
	}
	
}
