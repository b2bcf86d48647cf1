/*
 * Fragment with two buttons that open the cooperation bonus and member import screens.
 * onCreateView inflates the layout and registers this fragment as the click listener, and onClick
 * picks the activity to start from the view id.
 */
package com.wellaro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatec.copborn.R;
import com.wellaro.ui.diffcooperation.CooperationBonusActivity;
import com.wellaro.ui.diffcooperation.MemberImportActivity;

/**
 * 蒙友（仅管理员）：合作卡券、会员导入
 */
public class MengYouFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root ignores the layout's root LayoutParams. The view is returned
		// for the framework to attach.
		View view = inflater.inflate(R.layout.wpay_mengyou_fragment, null);
		view.findViewById(R.id.cooperationBonusBtn).setOnClickListener(this);
		view.findViewById(R.id.memberImportBtn).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cooperationBonusBtn:
			startActivity(new Intent(getActivity(), CooperationBonusActivity.class));
			break;
		case R.id.memberImportBtn:
			startActivity(new Intent(getActivity(), MemberImportActivity.class));
			break;
		}
	}
}
