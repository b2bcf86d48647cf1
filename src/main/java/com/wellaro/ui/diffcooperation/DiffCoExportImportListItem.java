/*
 * A list row that shows one cooperation record: a merchant name chosen by the adapter's type, the
 * user count and the total amount converted from cents to a yuan string. The three constructors
 * chain down to the last one, which inflates the row layout into this view, so setData can be
 * called right after construction.
 */
package com.wellaro.ui.diffcooperation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatec.diffuserexportimport.DiffUserExportImportItem;
import com.utils.DoubleFormatUtils;
import com.zensatec.copborn.R;

public class DiffCoExportImportListItem extends LinearLayout {

	private Context mContext;
	private TextView merchantNameTV;
    private TextView numTV;
    private TextView consumeMoneyTV;
    private DiffUserExportImportItem exImport;
	
	public DiffCoExportImportListItem(Context context) {
		this(context, null);
	}

	public DiffCoExportImportListItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiffCoExportImportListItem(Context context, AttributeSet attrs, int styleId) {
		super(context, attrs, styleId);
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.wpay_diff_export_import_list_item, this);
		merchantNameTV = (TextView) findViewById(R.id.merchantNameTV);
		numTV = (TextView) findViewById(R.id.numTV);
		consumeMoneyTV = (TextView) findViewById(R.id.consumeMoneyTV);
	}

	/**
	 * type 0 shows the from-merchant name and every other value shows the to-merchant name.
	 */
	public void setData(DiffUserExportImportItem data, int type) {
		exImport = data;
		if (type == 0) {
			merchantNameTV.setText(data.getFrom_goods_name());
		} else {
			merchantNameTV.setText(data.getTo_goods_name());
		}
		numTV.setText(String.valueOf(data.getUser_number()));
		
		// total_amount is treated as cents, e.g. 1234 becomes "12.34"; a result starting with "."
		// gets a leading zero, so ".50" becomes "0.50".
		String consumeMoney = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(data.getTotal_amount() + "")/100);
		if(consumeMoney.startsWith(".")){
			consumeMoney = "0"+consumeMoney;
		}
		consumeMoneyTV.setText("￥"+consumeMoney);
	}

}
