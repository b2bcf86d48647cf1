/*
 * The "More" tab: merchant info, cashier management, password change and about. onCreateView shows
 * the merchant and cashier buttons only when Constants.isManager is 1. Other users see them hidden
 * with no listener attached. onClick maps each button id to the activity it starts.
 */
package com.wellaro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.Constants;
import com.zensatec.copborn.R;
import com.wellaro.ui.AboutActivity;
import com.wellaro.ui.CashierActivity;
import com.wellaro.ui.MerchantInfoActivity;
import com.wellaro.ui.PassWordManagerActivity;

/**
 * 更多：商户信息、收银员管理（仅管理员）、修改密码、关于
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wpay_more_fragment, null);
		View merchantInfoBtn = view.findViewById(R.id.merchantInfoBtn);
		View cashierBtn = view.findViewById(R.id.cashierBtn);
		// Constants.isManager 由 MainActivity 按登录结果设置
		if (Constants.isManager == 1) {
			// Only in this branch do these two buttons get a listener. The onClick cases for them
			// therefore run only for a manager.
			merchantInfoBtn.setOnClickListener(this);
			cashierBtn.setOnClickListener(this);
		} else {
			// GONE hides the buttons and removes their space from the layout.
			merchantInfoBtn.setVisibility(View.GONE);
			cashierBtn.setVisibility(View.GONE);
		}
		// Password change and about are shown for every user.
		view.findViewById(R.id.passwordBtn).setOnClickListener(this);
		view.findViewById(R.id.aboutBtn).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.merchantInfoBtn:
			startActivity(new Intent(getActivity(), MerchantInfoActivity.class));
			break;
		case R.id.cashierBtn:
			startActivity(new Intent(getActivity(), CashierActivity.class));
			break;
		case R.id.passwordBtn:
			startActivity(new Intent(getActivity(), PassWordManagerActivity.class));
			break;
		case R.id.aboutBtn:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		}
	}
}
