/*
 * Fills one list row with a cash-flow report entry. Each constructor inflates the row layout into
 * this RelativeLayout and looks up its three text views once. setData then writes the report's
 * time, count and amount into those views, so it relies on the lookups having already run.
 */
package com.wellaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatec.statics.CapitalPayLogReportModel;
import com.utils.DoubleFormatUtils;
import com.zensatec.copborn.R;

public class StaticsCashFlowListItem extends RelativeLayout {
	private Context mContext;

	private CapitalPayLogReportModel cashFlowData;

	private TextView statics_day, statics_num, total_money;

	public StaticsCashFlowListItem(Context context) {
		this(context, null);
	}

	public StaticsCashFlowListItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StaticsCashFlowListItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater.from(mContext).inflate(
				R.layout.wpay_statics_cashflow_list_item, this);
		findView();
	}

	private void findView() {
		statics_day = (TextView) findViewById(R.id.statics_day);
		statics_num = (TextView) findViewById(R.id.statics_num);
		total_money = (TextView) findViewById(R.id.total_money);
	}

	/**
	 * The amount is divided by 100, so 12345 shows as ￥123.45. Text that does not parse as a
	 * number makes parseDouble throw NumberFormatException.
	 */
	public void setData(CapitalPayLogReportModel data) {
		cashFlowData = data;

		statics_day.setText(cashFlowData.getReported_time());
		statics_num.setText("(" + cashFlowData.getYesterday_total() + "笔)");
		String money = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(cashFlowData.getTotal_money() + "") / 100 );
		// Adds the missing leading zero when the formatted text starts with a dot, so ".50"
		// becomes "0.50".
		if (money.startsWith(".")) {
			money = "0" +money;
		}
		total_money.setText("￥" + money );
	}
}
