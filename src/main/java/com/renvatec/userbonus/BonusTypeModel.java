/*
 * One bonus (coupon) type. It holds an id and name, a coded kind, a discount percentage, a cash
 * value and a minimum spend in fen, a description, a template, and a validity window in epoch
 * seconds. All accessors store and return values unchecked.
 */
package com.renvatec.userbonus;

/**
 * 红包(卡券)类型实体
 * 
 */
public class BonusTypeModel {

	// 红包类型id
	private String type_id;
	// 红包名称
	private String type_name;
	// 红包类型 0满减 1赠品 2打折
	private int act_type;
	// 折扣比例(百分比)
	private int act_type_ext;
	// 红包现金金额 单位为分
	private int type_money;
	// 红包门槛 单位为分
	private int min_goods_amount;
	// 红包描述
	private String type_desc;
	// 发放模板
	private String template_ext;
	// 红包生效时间(秒)
	private int use_start_date;
	// 红包结束时间(秒)
	private int use_end_date;
	
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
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
		// 0 is amount-off, 1 is a gift, 2 is a percentage discount. The fields that matter depend
		// on this code: type_money and min_goods_amount are in fen, and act_type_ext is a
		// percentage.
		this.act_type = act_type;
	}
	public int getAct_type_ext() {
		return act_type_ext;
	}
	public void setAct_type_ext(int act_type_ext) {
		// A whole-number percentage, for example 85 for 85 percent. It is stored unchanged with no
		// range check.
		this.act_type_ext = act_type_ext;
	}
	public int getType_money() {
		return type_money;
	}
	public void setType_money(int type_money) {
		// Both money fields are in fen. For example, type_money 500 with min_goods_amount 3000 is
		// a 5-yuan bonus with a 30-yuan threshold.
		this.type_money = type_money;
	}
	public int getMin_goods_amount() {
		return min_goods_amount;
	}
	public void setMin_goods_amount(int min_goods_amount) {
		this.min_goods_amount = min_goods_amount;
	}
	public String getType_desc() {
		return type_desc;
	}
	public void setType_desc(String type_desc) {
		this.type_desc = type_desc;
	}
	public String getTemplate_ext() {
		return template_ext;
	}
	public void setTemplate_ext(String template_ext) {
		this.template_ext = template_ext;
	}
	public int getUse_start_date() {
		return use_start_date;
	}
	public void setUse_start_date(int use_start_date) {
		// The start and end of the validity window are int epoch seconds, not milliseconds.
		this.use_start_date = use_start_date;
	}
	public int getUse_end_date() {
		return use_end_date;
	}
	public void setUse_end_date(int use_end_date) {
		this.use_end_date = use_end_date;
	}
	
}
