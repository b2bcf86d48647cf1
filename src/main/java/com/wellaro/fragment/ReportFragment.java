/*
 * Marketing tab with three buttons. onCreateView registers this fragment as their click listener,
 * and onClick opens the cash-flow, statistics or refund screen by view id.
 */
package com.wellaro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatec.copborn.R;
import com.wellaro.ui.CashFlowActivity;
import com.wellaro.ui.ReFundActivity;
import com.wellaro.ui.StaticsActivity;

/**
 * 营销：资金流水、统计报表、退款
 */
public class ReportFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wpay_report_fragment, null);
		view.findViewById(R.id.cashFlowBtn).setOnClickListener(this);
		view.findViewById(R.id.staticsBtn).setOnClickListener(this);
		view.findViewById(R.id.refundBtn).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashFlowBtn:
			startActivity(new Intent(getActivity(), CashFlowActivity.class));
			break;
		case R.id.staticsBtn:
			startActivity(new Intent(getActivity(), StaticsActivity.class));
			break;
		case R.id.refundBtn:
			startActivity(new Intent(getActivity(), ReFundActivity.class));
			break;
		}
	}
}
