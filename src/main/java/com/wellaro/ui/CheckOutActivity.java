/*
 * Takes a payment amount from a custom numeric keyboard and launches CheckQRScan with it. The
 * PayType extra sets the title and background colour for "weixinPay" or "aliPay" and is passed on
 * unchanged; any other value keeps the layout defaults. Both scan buttons turn the entered text
 * into an integer of hundredths through getPayMoney, and they differ only in the scanType extra,
 * SCAN_TYPE_PAY or SCAN_TYPE_BONUS. A TextWatcher trims the text as it is typed, so the amount has
 * no leading zero and at most two decimals.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.base.BaseFragmentActivity;
import com.utils.DoubleFormatUtils;
import com.utils.ToastUtils;
import com.widget.ButtonView;
import com.zensatec.copborn.R;
import com.wellaro.keyboard.MyNumKeyBoardView;

import common.AppActivityManager;

public class CheckOutActivity extends BaseFragmentActivity implements OnClickListener {

	public static final String SCAN_TYPE_BONUS = "bonus";
	public static final String SCAN_TYPE_PAY = "pay";

	private EditText payMoneyEdit;
	private MyNumKeyBoardView myNumKeyBoard;
	private ImageButton payClearBtn;

	private String payType;

	private LinearLayout operateLayout;
	private ButtonView scanBarCodeBtn;
	private ButtonView scanBonusBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpay_checkout_fragment);
		payType = getIntent().getStringExtra("PayType");
		payMoneyEdit = (EditText) findViewById(R.id.payTotalEdit);
		payClearBtn = (ImageButton) findViewById(R.id.main_payClear_Btn);

		operateLayout = (LinearLayout) findViewById(R.id.operateLayout);
		scanBarCodeBtn = (ButtonView) findViewById(R.id.scanBarCodeBtn);
		scanBonusBtn = (ButtonView) findViewById(R.id.scanBonusBtn);

		myNumKeyBoard = (MyNumKeyBoardView) findViewById(R.id.myKeyBoad_CheckOut);
		myNumKeyBoard.setKeyboard(getWindow(), null, payMoneyEdit, true);

		payMoneyEdit.addTextChangedListener(moneyTextWatcher);
		payClearBtn.setOnClickListener(this);

		scanBarCodeBtn.setOnClickListener(this);
		scanBonusBtn.setOnClickListener(this);

		if ("weixinPay".equals(payType)) {
			operateLayout.setBackgroundColor(Color.parseColor("#277600"));
			setTitleBarTitle(R.string.checkout_wxpay_title);
		} else if ("aliPay".equals(payType)) {
			operateLayout.setBackgroundColor(Color.parseColor("#2487FF"));
			setTitleBarTitle(R.string.checkout_alipay_title);
		}

		setTitleBarLeftImageAndListener(R.drawable.back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.main_payClear_Btn: {
			myNumKeyBoard.clear();
			break;
		}
		case R.id.scanBarCodeBtn: {
			// getPayMoney returns -1 after showing a toast when the input is empty, only a decimal
			// point, or zero. Only a positive amount starts a scan.
			int payMoney = getPayMoney();
			if (payMoney > 0) {
				Intent intent = new Intent(this, CheckQRScan.class);
				intent.putExtra("payMoney", payMoney);
				intent.putExtra("PayType", payType);
				intent.putExtra("scanType", CheckOutActivity.SCAN_TYPE_PAY);
				startActivity(intent);
			}
			break;
		}
		case R.id.scanBonusBtn: {
			// Same checks as the pay scan; only the scanType extra differs.
			int payMoney = getPayMoney();
			if (payMoney > 0) {
				Intent intent = new Intent(this, CheckQRScan.class);
				intent.putExtra("payMoney", payMoney);
				intent.putExtra("PayType", payType);
				intent.putExtra("scanType", CheckOutActivity.SCAN_TYPE_BONUS);
				startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Parses the text left by removeNumberFromat as a decimal amount and scales it by 100.
	 * Math.round matters here: 19.99 * 100 is 1998.999... in double arithmetic, so a plain cast
	 * would give 1998, while rounding gives 1999. ".5" yields 50.
	 */
	public int getPayMoney() {
		int payMoney = -1;
		String payText = DoubleFormatUtils.removeNumberFromat(payMoneyEdit.getText().toString());
		if (TextUtils.isEmpty(payText) || ".".equals(payText)) {
			ToastUtils.showShort("请输入金额");
		} else {
			double payMoneyD = Double.parseDouble(payText);
			if (payMoneyD == 0) {
				ToastUtils.showShort("请输入金额");
			} else {
				payMoney = (int) Math.round(payMoneyD * 100);
			}
		}
		return payMoney;
	}

	private TextWatcher moneyTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void afterTextChanged(Editable edt) {

			String temp1 = edt.toString();
			// Nothing to trim when the field is empty, which also happens after the clear button
			// is used.
			if (temp1 == null || "".equals(temp1)) {
				return;
			}
			// 删除“.”后面超过2位后的数据
			String temp = edt.toString();
			int posDot = temp.indexOf(".");
			// A posDot of -1 (no dot) or 0 (leading dot) lands here, and the only fix is dropping
			// a leading zero when more characters follow: "05" becomes "5", "0" stays and ".5" is
			// unchanged.
			if (posDot <= 0) {
				if (temp != null && temp.startsWith("0") && temp.length() > 1) {
					edt.delete(0, 1);
				}
				return;
			}
			// Example: "1.234" has posDot 1 and three decimals, so the character at index 4 is
			// deleted, giving "1.23". The delete fires this watcher again, which then sees two
			// decimals and stops.
			if (temp.length() - posDot - 1 > 2) {
				edt.delete(posDot + 3, posDot + 4);
			}
		}
	};
}
