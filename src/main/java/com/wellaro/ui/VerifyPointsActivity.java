/*
 * Reads an amount from a custom number keypad, keeping it to two decimals at most and without a
 * leading zero. Either scan button converts it to cents and opens CheckQRScan with the amount, the
 * incoming PayType and a scan type. The text watcher corrects the field as it changes. onClick
 * reads the field back through getPayMoney. On -1 a toast has already been shown and no scan
 * screen starts.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.base.BaseFragmentActivity;
import com.utils.DoubleFormatUtils;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;
import com.wellaro.keyboard.MyNumKeyBoardView;

import common.AppActivityManager;

/**
 * 核销积分
 *
 */
public class VerifyPointsActivity extends BaseFragmentActivity implements View.OnClickListener {
	// 输入框、回退按钮
	private EditText payMoneyEdit;
	private ImageButton payClearBtn;
	private MyNumKeyBoardView myNumKeyBoard;
	private LinearLayout operateLayout;
	/**
	 * Taken from the "PayType" extra and passed on unchanged to CheckQRScan.
	 */
	private String payType;
	/**
	 * Sent as the "scanType" extra, together with SCAN_TYPE_BONUS below, to tell CheckQRScan which
	 * button started it.
	 */
	public static final String SCAN_TYPE_PAY = "pay";
	public static final String SCAN_TYPE_BONUS = "bonus";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpay_verify_points_fragment);
		payType = getIntent().getStringExtra("PayType");
		payMoneyEdit = (EditText) findViewById(R.id.payTotalEdit);
		payClearBtn = (ImageButton) findViewById(R.id.main_payClear_Btn);
		operateLayout = (LinearLayout) findViewById(R.id.operateLayout);
		myNumKeyBoard = (MyNumKeyBoardView) findViewById(R.id.myKeyBoad_CheckOut);
		// The keypad writes its keys into payMoneyEdit, so the watcher below sees every key press.
		myNumKeyBoard.setKeyboard(getWindow(), null, payMoneyEdit, true);
		payMoneyEdit.addTextChangedListener(moneyTextWatcher);
		payClearBtn.setOnClickListener(this);
		findViewById(R.id.scanBonusBtn).setOnClickListener(this);
		findViewById(R.id.scanBarCodeBtn).setOnClickListener(this);
		setTitleBarTitle(R.string.verify_points_title);
		operateLayout.setBackgroundColor(Color.parseColor("#277600"));
		setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}

	/**
	 * 对编辑框的文本变化监听，
	 * 限制输入小数的位数
	 */private TextWatcher moneyTextWatcher = new TextWatcher() {
		 @Override
		 public void afterTextChanged(Editable edt) {
			 // Each delete on edt runs this watcher again, so one character is removed per pass
			 // until the text meets both rules.
			 String temp1 = edt.toString();
			 if(temp1 != null && !"".equals(temp1)) {
				 String temp = edt.toString();
				 int posDot = temp.indexOf(".");//获取小数点位置

				 // posDot is -1 without a dot and 0 for a leading dot; here "05" becomes "5",
				 // while a lone "0" stays.
				 if (posDot <= 0) {
					 if(temp.startsWith("0") && temp.length()>1){//在不输入小数点的情况下删除开头的0
						 edt.delete(0, 1);
					 }
				 } else if (temp.length() - posDot - 1 > 2) {//有小数点的时候限制位数
	                edt.delete(posDot + 3, posDot + 4);
	                return;
				 }
			 }
		 }
		 @Override
		 public void beforeTextChanged(CharSequence s, int start, int count,
				 int after) {
		 }
		 @Override
		 public void onTextChanged(CharSequence s, int start, int before,
				 int count) {
		 }
	};

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.main_payClear_Btn:
				myNumKeyBoard.clear();
				break;
			case R.id.scanBonusBtn: {
				// Amount in cents; -1 means a toast was already shown.
				int payMoney = getPayMoney();
				if(payMoney > 0) {
					Intent intent = new Intent(VerifyPointsActivity.this, CheckQRScan.class);
					intent.putExtra("payMoney", payMoney);				
					intent.putExtra("PayType", payType);
					intent.putExtra("scanType", SCAN_TYPE_BONUS);
					startActivity(intent);
				}
				break;
			}
			case R.id.scanBarCodeBtn: {
				int payMoney = getPayMoney();
				if(payMoney > 0) {
					Intent intent = new Intent(VerifyPointsActivity.this, CheckQRScan.class);
					intent.putExtra("payMoney", payMoney);
					intent.putExtra("PayType", payType);
					intent.putExtra("scanType", SCAN_TYPE_PAY);
					startActivity(intent);
				}
				break;
			}
			default:
				break;
		}

	}

	/**
	 * Returns the typed amount in cents, for example "12.34" gives 1234. Returns -1 when the field
	 * is empty, only a decimal point, or zero.
	 */
	public int getPayMoney() {
		String payMoneyStr = DoubleFormatUtils.removeNumberFromat(payMoneyEdit.getText().toString());
		if(TextUtils.isEmpty(payMoneyStr) || ".".equals(payMoneyStr)) {
			ToastUtils.showShort("请输入金额");
			return -1;
		}
		double payMoneyD = Double.parseDouble(payMoneyStr);
		if(payMoneyD == 0) {
			ToastUtils.showShort("请输入金额");
			return -1;
		} else {
			// 金额换算为分，四舍五入避免浮点误差
			int payMoney = (int) Math.round(payMoneyD * 100);
			// For 0.29, payMoneyD * 100 is 28.999999999999996, which rounds to 29 instead of
			// truncating to 28.
			return payMoney;
		}
	}
}
