/*
 * Renders one row of the payment log. It shows the last six characters of the order number and the
 * creation timestamp minus its first ten characters. It also shows a payment-method label and
 * icon, picked from the log source and the pay type, and the total converted from fen. The
 * constructor inflates the layout and reads the merchant code from preferences. The row shows
 * nothing until setData is called.
 */
package com.wellaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatec.common.CapitalPayLogModel;
import com.utils.Constants;
import com.utils.DoubleFormatUtils;
import com.zensatec.copborn.R;

import common.SharedPreferencesManager;

/**
 * @Description：交易流水明细
 */
public class CashFlowListItem extends RelativeLayout {
	
	private Context mContext;
	// 订单编号
	private TextView orderNumTV;
	// 订单创建时间
	private TextView orderCreateTimeTV;
	// 订单支付金额
	private TextView payMoneyTV;
	// 订单支付类型
	private TextView payTypeTV;
	// 支付logo
	private ImageView payTypeLogo;
	// 流水数据
	private CapitalPayLogModel cashFlowData;
	private String goodsSn;
	
	public CashFlowListItem(Context context) {
		this(context, null, 0);
	}

	public CashFlowListItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CashFlowListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// inflate数据项布局
		LayoutInflater.from(mContext).inflate(R.layout.wpay_cashflow_list_item, this);
		orderNumTV = (TextView) findViewById(R.id.orderNumTV);
		orderCreateTimeTV = (TextView) findViewById(R.id.orderCreateTimeTV);
		payMoneyTV = (TextView) findViewById(R.id.payMoneyTV);
		payTypeTV = (TextView) findViewById(R.id.payTypeTV);
		payTypeLogo = (ImageView) findViewById(R.id.payTypeLogo);
		SharedPreferencesManager pref = new SharedPreferencesManager(context);
		goodsSn = pref.getString("merchant_sn_key", "");
	}
	
	/**
	 * @Description：设置数据
	 */
	public void setData(CapitalPayLogModel cashFlow){
		cashFlowData = cashFlow;
		int orderNumLen = cashFlowData.getOut_trade_no().length();
		// The trade number must be at least six characters long, or substring throws. For example,
		// ABCDEFGH12 is shown as EFGH12.
		orderNumTV.setText(cashFlowData.getOut_trade_no().substring(orderNumLen - 6));
		// Drops the first ten characters of the formatted time, so that string must be at least
		// ten characters long.
		orderCreateTimeTV.setText(cashFlowData.getFormAddTime().substring(10));
		if(cashFlow.getLog_source() == 0){
			// 如果是微信支付
			if(cashFlow.getPay_type() == Constants.PAY_WEIXIN){
				// Only the exact value MICROPAY gets the card-swipe label. Any other trade type,
				// null included, gets the scan label, because equals is called on the literal.
				String description = "MICROPAY".equals(cashFlow.getTrade_type())?"微信刷卡支付":"微信扫码支付";
				payTypeTV.setText(description);
				payTypeLogo.setBackgroundResource(R.drawable.weixin_pay);
			} else if(cashFlow.getPay_type() == Constants.PAY_ALIPAY){
				// 如果是支付宝刷卡
				payTypeTV.setText("支付宝刷卡支付");
				payTypeLogo.setBackgroundResource(R.drawable.icon_alipay);
			} else if(cashFlow.getPay_type() == 2){
				// 如果是现金支付
				payTypeTV.setText("现金支付");
				payTypeLogo.setBackgroundResource(R.drawable.money_pay);
			} else {
				// Pay types other than WeChat, Alipay and 2 (cash) fall back to a generic label
				// and icon.
				payTypeTV.setText("其他方式支付");
				payTypeLogo.setBackgroundResource(R.drawable.money_pay_default);
			}
		} else if(cashFlow.getLog_source() == 1){
			// 如果是线上微信支付
			payTypeTV.setText("线上微信支付");
			// Log sources 1 and 2 both use the WeChat icon. Any other source leaves the label and
			// icon unchanged.
			payTypeLogo.setBackgroundResource(R.drawable.weixin_pay);
		} else if(cashFlow.getLog_source() == 2){
			// 如果是会员充值
			payTypeTV.setText("会员余额充值");
			payTypeLogo.setBackgroundResource(R.drawable.weixin_pay);
		}
		// total_fee is in fen. For example, 2590 becomes 25.9 and is formatted to two decimals,
		// and a value with a missing leading zero gets a "0" prepended.
		String total = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(cashFlow.getTotal_fee() + "") / 100);
		if(total.startsWith(".")){
			total = "0" + total;
		}
		payMoneyTV.setText("￥" + total);
	}
}
