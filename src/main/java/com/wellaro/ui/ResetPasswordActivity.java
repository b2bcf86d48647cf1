/*
 * Sets a new password on the ApplyRegisterRequest passed in the "ApplyRegisterRequest" extra. Both
 * fields must be filled and equal; the MD5 hash then replaces the object's password, and the
 * object is posted under CMD_UPDATE_POS_USER_PASSWORD. Success shows a toast and closes the
 * screen; any error shows one generic message.
 */
package com.wellaro.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ServiceCode;
import com.renvatec.register.ApplyRegisterRequest;
import com.utils.MD5Util;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;

import common.AppActivityManager;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

public class ResetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener,CommandListener<CommandResponse>{

	private Button sumbitBtn;
	private EditText newPasswordEdit,confirmPasswordEdit;
	private ApplyRegisterRequest registerRequest;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpay_reset_password_activity);
		initTile();
		sumbitBtn = (Button) findViewById(R.id.sumbitBtn);
		newPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirmPasswordEdit);
		sumbitBtn.setOnClickListener(this);
		// Read once here, so repeated submissions reuse the same object and overwrite only its
		// password.
		registerRequest = (ApplyRegisterRequest) getIntent().getExtras().get("ApplyRegisterRequest");
	}
	
	
	protected void initTile() {
		setTitleBarTitle("重置密码");
		// Overrides the title bar background colour for this screen only.
		View view = getTitleBarView().findViewById(R.id.common_title_view);
		view.setBackgroundColor(Color.parseColor("#242a39"));
		setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * No loading dialog is opened, so neither callback has one to close.
	 */
	protected void makeQueryRequest(ApplyRegisterRequest registerRequest) {
		CommandRequest comandRequest = new CommandRequest();
		comandRequest.setCommand(ServiceCode.CMD_UPDATE_POS_USER_PASSWORD);
		comandRequest.setObject(registerRequest);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST, ServiceCode.SERVER_URL, comandRequest, this);
		VolleyManager.addRequest(request, this);
	}

	/*返回监听*/
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.showShort("重置密码失败，请重试！");
	}

	@Override
	public void onResponse(CommandResponse response) {

		String cmd = response.getCommand();
		// Responses arriving while the screen is already finishing are ignored.
		if (isFinishing()) {
			return;
		}
		if (ServiceCode.CMD_UPDATE_POS_USER_PASSWORD.equals(cmd)) {
			ToastUtils.showShort("用户重置密码成功!");
			AppActivityManager.getAppManager().finishActivity();
		}
		
	}

	@Override
	public void onClick(View v) {
		String newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		// Checks stop at the first failure: empty new password, empty confirmation, then a
		// mismatch.
		if(TextUtils.isEmpty(newPassword)){
			ToastUtils.showShort("请您输入新密码！");
		} else if(TextUtils.isEmpty(confirmPassword)){
			ToastUtils.showShort("请您输入确认密码！");
		} else if(!confirmPassword.equals(newPassword)){
			ToastUtils.showShort("确认密码与新密码不一致，请重新输入！");
		} else {
			// Only the MD5 hash is stored on the request; the plain text never leaves this method.
			registerRequest.setPassword(MD5Util.string2MD5(newPassword));
			makeQueryRequest(registerRequest);
		}
	}

	
}
