/*
 * Renders one bonus offer as a grid cell. The constructor inflates the layout and hides the check
 * mark. setData fills in the value text and the minimum-spend text from a BonusTypeModel, then
 * styles the cell green or gray depending on whether orderMoney reaches that minimum. setChecked
 * shows or hides the check mark. Money values are integers in fen and are shown in yuan.
 */
package com.wellaro.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatec.userbonus.BonusTypeModel;
import com.utils.DoubleFormatUtils;
import com.zensatec.copborn.R;

import java.math.BigDecimal;

/**
 * @Description：红包选择自定义组件
 */
public class BonusGridItem extends RelativeLayout {
	
	private String activeColor = "#009900";
	private String disableColor = "#9d9d9d";
	private Context mContext;
	private RelativeLayout bonusLayout;
	// 红包金额值
	private TextView bonusMoneyTV;
	// 红包使用规则
	private TextView bonusUserRuleTV;
	// 选中按钮
	private ImageView checkedBtn;
	// 红包数据
	private BonusTypeModel bonusTypeModel;
	
	public BonusGridItem(Context context) {
		this(context, null, 0);
	}

	public BonusGridItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BonusGridItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// inflate数据项布局
		LayoutInflater.from(mContext).inflate(R.layout.wpay_bonus_grid_item, this);
		bonusLayout = (RelativeLayout) findViewById(R.id.bonusLayout);
		bonusMoneyTV = (TextView) findViewById(R.id.bonusMoneyTV);
		bonusUserRuleTV = (TextView) findViewById(R.id.bonusUserRuleTV);
		checkedBtn = (ImageView) findViewById(R.id.checkedBtn);
		// The check mark stays hidden until setChecked(true) is called.
		checkedBtn.setVisibility(View.GONE);
	}
	
	/**
	 * @Description：设置数据
	 */
	public void setData(BonusTypeModel bonusTypeModel, int orderMoney){
		this.bonusTypeModel = bonusTypeModel;
		// This is compared directly with orderMoney below, so both must be in the same unit, fen.
		int minGoodsMoney = bonusTypeModel.getMin_goods_amount();
		int type = bonusTypeModel.getAct_type();
		if(type == 0){
			// 当act_type为0时，type_money就是红包值（单位为分）
			int bonusMoney = bonusTypeModel.getType_money();
			// Divides by 100 to convert fen to yuan, for example 150 to 1.5. If the formatter
			// returns a value below one without a leading zero, such as .50, the check below
			// prepends "0".
			String bonusMoneyStr = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(bonusMoney + "") / 100);
			if(bonusMoneyStr.startsWith(".")){
				bonusMoneyStr = "0" + bonusMoneyStr;
			}
			bonusMoneyTV.setText("￥" + bonusMoneyStr);
		} else if(type == 1){
			// For type 1 the server-supplied description is shown as it is, with no amount
			// formatting.
			bonusMoneyTV.setText(bonusTypeModel.getType_desc());
		} else if(type == 2){
			// For type 2 the extension value is divided by ten to form a discount label, so 85 is
			// shown as 8.5折. Any other act_type leaves the value text as it was before.
			BigDecimal decimal = new BigDecimal(bonusTypeModel.getAct_type_ext());
			bonusMoneyTV.setText(decimal.divide(new BigDecimal(10)).doubleValue() + "折");
		}
		String minGoodsMoneyStr = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(minGoodsMoney + "") / 100);
		if(minGoodsMoneyStr.startsWith(".")){
			minGoodsMoneyStr = "0" + minGoodsMoneyStr;
		}
		bonusUserRuleTV.setText("满" + minGoodsMoneyStr + "元可用");
		// 如果使用规则满足条件，可用，否则不可用
		if(orderMoney >= minGoodsMoney){
			// The comparison is inclusive: with an orderMoney of 1000 and a minimum of 1000, the
			// bonus gets the green, usable style.
			bonusLayout.setBackgroundResource(R.drawable.green_border_bg);
			bonusMoneyTV.setTextColor(Color.parseColor(activeColor));
			bonusUserRuleTV.setTextColor(Color.parseColor(activeColor));
		} else {
			bonusLayout.setBackgroundResource(R.drawable.gray_border_bg);
			bonusMoneyTV.setTextColor(Color.parseColor(disableColor));
			bonusUserRuleTV.setTextColor(Color.parseColor(disableColor));
		}
	}
	
	/**
	 * @Description：设置选中
	 */
	public void setChecked(boolean checked){
		if(checked){
			checkedBtn.setVisibility(View.VISIBLE);
		} else {
			checkedBtn.setVisibility(View.GONE);
		}
	}
}
