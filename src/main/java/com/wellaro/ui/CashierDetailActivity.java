/*
 * A form for a cashier's name and mobile number, submitted as a CMD_CASHIER_MGMT command. If the
 * launching intent carries a PosUserModel under "CapitalPayLogModel", the fields are prefilled,
 * the other title is shown, and the request carries that cashier's user_sn with oper_type 2;
 * otherwise oper_type is 1. The submit button is made unclickable on tap. It becomes clickable
 * again on every validation failure and in both network callbacks, so it cannot be tapped again
 * while a request is outstanding. The duplicate-user code keeps the screen open; any other
 * response to this command closes it.
 */
package com.wellaro.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ResponseCode;
import com.renvatec.ServiceCode;
import com.renvatec.cashier.CashierMgmtRequest;
import com.renvatec.cashier.PosUserModel;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;

import common.AppActivityManager;
import common.SharedPreferencesManager;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.exception.VolleyBusinessError;
import volley.request.GsonRequest;

public class CashierDetailActivity extends BaseFragmentActivity implements CommandListener<CommandResponse> {

	private EditText cashierNameTV;
	private EditText phoneTV;
	private Button getAccountPasswordBtn;

	private PosUserModel intentData;

	private SharedPreferencesManager preferencesManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winwin_cashier_add);
		String title = "添加收银员";
		// A null result means nothing was passed in, and the screen stays in its add state.
		intentData = (PosUserModel) getIntent().getSerializableExtra("CapitalPayLogModel");
		cashierNameTV = (EditText) findViewById(R.id.cashierName);
		phoneTV = (EditText) findViewById(R.id.cashierPhone);
		getAccountPasswordBtn = (Button) findViewById(R.id.getAccountPasswordBtn);
		if (intentData != null) {
			// The name maps to contact_name and the phone to user_name, the same fields
			// requestData fills when sending.
			cashierNameTV.setText(intentData.getContact_name());
			phoneTV.setText(intentData.getUser_name());
			title = "修改收银员";
		}
		initTtile(title);
		preferencesManager = new SharedPreferencesManager(this);
		getAccountPasswordBtn.setOnClickListener(listener);
	}

	protected void initTtile(String title) {
		setTitleBarTitle(title);
		setTitleBarLeftImageAndListener(R.drawable.back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Disabled before validation starts, so a second tap cannot send a second request.
			getAccountPasswordBtn.setClickable(false);
			requestData();
		}
	};

	private void requestData() {
		String cashierName = cashierNameTV.getText().toString();
		String mobile = phoneTV.getText().toString();
		// Checks run in order: empty name, empty phone, then phone format. The first failure shows
		// a toast, focuses that field and re-enables the button.
		if (TextUtils.isEmpty(cashierName)) {
			ToastUtils.showShort("收银员姓名不能为空！");
			cashierNameTV.requestFocus();
			getAccountPasswordBtn.setClickable(true);
		} else if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showShort("手机号不能为空！");
			phoneTV.requestFocus();
			getAccountPasswordBtn.setClickable(true);
		} else {
			String telRegex = "[1]\\d{10}";// "[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有10位。
			// matches needs the whole string to fit. "13912345678" passes, while "1391234567" (10
			// digits) or "+8613912345678" fails.
			if (!mobile.matches(telRegex)) {
				ToastUtils.showShort("手机号码格式不正确，请重新输入！");
				phoneTV.requestFocus();
				getAccountPasswordBtn.setClickable(true);
			} else {
				CommandRequest commandRequest = new CommandRequest();
				commandRequest.setCommand(ServiceCode.CMD_CASHIER_MGMT);
				CashierMgmtRequest cashierMgmtRequest = new CashierMgmtRequest();
				cashierMgmtRequest.setGoods_sn(preferencesManager.getString("merchant_sn_key", ""));

				// Defaults to 2 for the prefilled case and is overwritten with 1 when no
				// PosUserModel was passed in.
				int operType = 2;
				cashierMgmtRequest.setContact_name(cashierName);
				cashierMgmtRequest.setUser_name(mobile);
				if (intentData != null) {
					cashierMgmtRequest.setUser_sn(intentData.getUser_sn());
				} else {
					operType = 1;
				}

				cashierMgmtRequest.setOper_type(operType);
				commandRequest.setObject(cashierMgmtRequest);
				GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
						ServiceCode.SERVER_URL, commandRequest, this);
				VolleyManager.addRequest(request, this);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		getAccountPasswordBtn.setClickable(true);
		// Only a VolleyBusinessError carries a server error code. RC_POS_USER_EXISTED gets its own
		// message; every other business or network error gets the generic retry toast.
		if (volleyError instanceof VolleyBusinessError) {
			VolleyBusinessError error = (VolleyBusinessError) volleyError;
			if (error.getErrorCode().equals(ResponseCode.RC_POS_USER_EXISTED)) {
				ToastUtils.showShort("该收银员已存在。");
			} else {
				ToastUtils.showShort("操作失败，请重试。。。");
			}
		} else {
			ToastUtils.showShort("操作失败，请重试。。。");
		}
	}

	@Override
	public void onResponse(CommandResponse response) {
		closeLoadingProgressDialog();
		getAccountPasswordBtn.setClickable(true);
		if (ServiceCode.CMD_CASHIER_MGMT.equals(response.getCommand())) {
			// The same duplicate code can also arrive in a normal response, and the form stays
			// open for editing. Any other code is treated as saved and the screen closes, so
			// CashierActivity reloads in its onStart.
			if (response.getCode().equals(ResponseCode.RC_POS_USER_EXISTED)) {
				ToastUtils.showShort("该收银员已存在。");
			} else {
				ToastUtils.showShort("保存成功。");
				AppActivityManager.getAppManager().finishActivity();
			}
		}

	}

}
