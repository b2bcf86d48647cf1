/*
 * Displays one payment record passed in the intent extras under "CapitalPayLogModel". onCreate
 * looks up every view before calling initData, because initData writes straight into them from the
 * model. The screen shows order numbers, times, a pay-method label and logo, paid or pending
 * status, and the total converted from hundredths to a two-decimal string prefixed with ￥.
 */
package com.wellaro.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseFragmentActivity;
import com.renvatec.common.CapitalPayLogModel;
import com.utils.Constants;
import com.utils.DoubleFormatUtils;
import com.zensatec.copborn.R;

import common.AppActivityManager;

public class DealDetailActivity extends BaseFragmentActivity {

	private CapitalPayLogModel capitalPayLogModel;

	private ImageView payTypeLogo;

	private TextView goodsNameTV;
	private TextView mechantNameTV;
	private TextView dealOrderTV;
	private TextView wxDealOrderTV;
	private TextView createOrderTimeTV;
	private TextView payTypeTV;
	private TextView accomplishTimeTV;
	private TextView dealStatusTV;
	private TextView payTotalTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpay_deal_detail_activity);
		initTtile();
		// The cast expects the extra to be a CapitalPayLogModel; initData reads it without a null
		// check.
		capitalPayLogModel = (CapitalPayLogModel) getIntent().getExtras()
				.get("CapitalPayLogModel");
		payTypeLogo = (ImageView) findViewById(R.id.payTypeLogo);
		goodsNameTV = (TextView) findViewById(R.id.goodsNameTV);
		mechantNameTV = (TextView) findViewById(R.id.mechantNameTV);
		dealOrderTV = (TextView) findViewById(R.id.dealOrderTV);
		wxDealOrderTV = (TextView) findViewById(R.id.wxDealOrderTV);
		createOrderTimeTV = (TextView) findViewById(R.id.createOrderTimeTV);
		payTypeTV = (TextView) findViewById(R.id.payTypeTV);
		accomplishTimeTV = (TextView) findViewById(R.id.accomplishTimeTV);
		dealStatusTV = (TextView) findViewById(R.id.dealStatusTV);
		payTotalTV = (TextView) findViewById(R.id.payTotalTV);
		initData();
	}

	protected void initTtile() {
		setTitleBarTitle(R.string.deal_detail_title);
		setTitleBarLeftImageAndListener(R.drawable.back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}

	protected void initData() {
		goodsNameTV.setText(capitalPayLogModel.getShop_goods_name());
		mechantNameTV.setText(capitalPayLogModel.getGoods_name());

		dealOrderTV.setText(capitalPayLogModel.getOut_trade_no());
		wxDealOrderTV.setText(capitalPayLogModel.getTransaction_id());
		createOrderTimeTV.setText(capitalPayLogModel.getFormAddTime());
		// A nonzero log_source takes precedence: the online-order label is shown and no logo is
		// set.
		if (capitalPayLogModel.getLog_source() != 0) {
			payTypeTV.setText("线上订单支付");
		} else {
			// 0微信，1支付宝，2现金
			if (capitalPayLogModel.getPay_type() == Constants.PAY_WEIXIN) {
				// For the weixin type, only trade_type "MICROPAY" picks the first label; any other
				// trade_type shows the second.
				payTypeTV.setText("MICROPAY".equals(capitalPayLogModel.getTrade_type()) ? "微信刷卡支付"
						: "微信扫码支付");
				payTypeLogo.setBackgroundResource(R.drawable.weixin_pay);
			} else if (capitalPayLogModel.getPay_type() == Constants.PAY_ALIPAY) {
				payTypeTV.setText("支付宝刷卡支付");
				payTypeLogo.setBackgroundResource(R.drawable.icon_alipay);
			} else if (capitalPayLogModel.getPay_type() == 2) {
				payTypeTV.setText("现金支付");
				payTypeLogo.setBackgroundResource(R.drawable.money_pay);
			}
		}
		accomplishTimeTV.setText(capitalPayLogModel.getFormTimeEnd());
		// Any status other than PAY_STATUS_SUCCESS is shown as pending.
		dealStatusTV.setText(capitalPayLogModel.getPay_status() == Constants.PAY_STATUS_SUCCESS ? "已付款" : "待付款");
		// total_fee is in hundredths: 1234 becomes "1234", parses to 1234.0, is divided by 100 to
		// 12.34 and is formatted as "12.34".
		String total = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(capitalPayLogModel.getTotal_fee() + "") / 100);
		// If the formatter returns a string beginning with a dot, such as ".05" for a total_fee of
		// 5, a zero is prefixed to give "0.05".
		if (total.startsWith(".")) {
			total = "0" + total;
		}
		payTotalTV.setText("￥" + total);
	}
}
