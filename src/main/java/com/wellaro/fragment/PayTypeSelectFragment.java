/*
 * Payment method picker. The WeChat and Alipay buttons both open CheckOutActivity with a "PayType"
 * extra of "weixinPay" or "aliPay", and the points button opens VerifyPointsActivity. The same
 * extra name and values are read later by CheckQRScan, which treats "aliPay" as Alipay and any
 * other value as WeChat.
 */
package com.wellaro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatec.copborn.R;
import com.wellaro.ui.CheckOutActivity;
import com.wellaro.ui.VerifyPointsActivity;

/**
 * 支付：选择支付方式
 */
public class PayTypeSelectFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wpay_pay_type_select_fragment, null);
		view.findViewById(R.id.weixinPayBtn).setOnClickListener(this);
		view.findViewById(R.id.aliPayBtn).setOnClickListener(this);
		view.findViewById(R.id.verifyPointsBtn).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixinPayBtn:
			startCheckOut("weixinPay");
			break;
		case R.id.aliPayBtn:
			startCheckOut("aliPay");
			break;
		case R.id.verifyPointsBtn:
			startActivity(new Intent(getActivity(), VerifyPointsActivity.class));
			break;
		}
	}

	private void startCheckOut(String payType) {
		Intent intent = new Intent(getActivity(), CheckOutActivity.class);
		// Screens further on read this key and these exact strings, so renaming either breaks the
		// Alipay/WeChat choice.
		intent.putExtra("PayType", payType);
		startActivity(intent);
	}
}
