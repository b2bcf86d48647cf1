/*
 * Drives the first registration step: a mobile number is checked against an eleven-digit pattern
 * starting with 1. A verification code is then requested while a 60-second countdown locks the
 * request button, and the entered code is sent back for checking. Both network calls go through
 * the same GsonRequest/VolleyManager path with this activity as listener, so onResponse and
 * onErrorResponse tell them apart by the command string. The shared registerRequest field carries
 * the mobile number, the code and the hashed password. After a successful check it is passed to
 * RegisterTwoActivity as the "ApplyRegisterRequest" extra, and this screen closes.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ResponseCode;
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
import volley.exception.VolleyBusinessError;
import volley.request.GsonRequest;

public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener,CommandListener<CommandResponse> {

	private EditText mobileEditText,verifyCodeEdit,passwordEdit;
	private TextView userProtocolTV;
	private Button getverifyCodeBtn,registerBtn;
	/**
	 * Replaced with a new timer each time a valid number is submitted; kept in a field so
	 * onDestroy and the error handler can cancel it.
	 */
	private TimeCount timeCount;//验证码倒计时
	/**
	 * Countdown length in milliseconds; the "(60)" label set in onClick matches it only while this
	 * stays at 60 seconds.
	 */
	private int TIME_TOTAL = 60 * 1000;
    /**
     * Created by requestVerifyCode, or by the register button if no code was requested, and later
     * forwarded to the second step as an intent extra.
     */
    private ApplyRegisterRequest registerRequest;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winwin_register_activity);
		initTile();
		getverifyCodeBtn = (Button) findViewById(R.id.getverifyCodeBtn);
		registerBtn = (Button) findViewById(R.id.registerBtn);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		verifyCodeEdit = (EditText) findViewById(R.id.verifyCodeEdit);
		mobileEditText = (EditText) findViewById(R.id.mobileEditText);
		userProtocolTV = (TextView) findViewById(R.id.userProtocolTV);
		registerBtn.setOnClickListener(this);
		getverifyCodeBtn.setOnClickListener(this);
		userProtocolTV.setOnClickListener(this);
	}

	
	/**
	 * The back arrow closes the screen through AppActivityManager, as the success path in
	 * onResponse also does.
	 */
	protected void initTile() {
		setTitleBarTitle("注册账号");
		setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}
	
	
		/**
		 * Builds a fresh ApplyRegisterRequest holding only the mobile number, replacing any
		 * earlier one, and posts it under CMD_APPLY_CHECKCODE; no progress dialog is opened here,
		 * so the callbacks' CMD_APPLY_CHECKCODE branches have none to close.
		 */
		private void requestVerifyCode(String mobile) {
			CommandRequest commandRequest = new CommandRequest();
			commandRequest.setCommand(ServiceCode.CMD_APPLY_CHECKCODE);
			registerRequest = new ApplyRegisterRequest();
			registerRequest.setMobile(mobile);
			commandRequest.setObject(registerRequest);
			GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(
					Method.POST, ServiceCode.SERVER_URL, commandRequest, this);
			VolleyManager.addRequest(request, this);

		}

		/**
		 * A null request sends nothing; otherwise it is posted under CMD_VERIFY_CHECKCODE and the
		 * loading dialog opens, which both callbacks close for that command.
		 */
		private void checkVerifyCodeRequest(ApplyRegisterRequest registerRequest) {
			if (registerRequest != null) {
				CommandRequest commandRequest = new CommandRequest();
				commandRequest.setCommand(ServiceCode.CMD_VERIFY_CHECKCODE);
				commandRequest.setObject(registerRequest);
				GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST, ServiceCode.SERVER_URL, commandRequest, this);
				VolleyManager.addRequest(request, this);
				showLoadingProgressDialog();
			}
		}

	/*  倒计时*/
	class TimeCount extends CountDownTimer {   
		public TimeCount(long millisInFuture, long countDownInterval) {   
			super(millisInFuture, countDownInterval);                  
		}   
		@Override   
		public void onFinish() {//计时完毕时触发                 
			// Restores the clickable state, green background and label, the same reset the error
			// handler applies when a code request fails.
			getverifyCodeBtn.setClickable(true);
			getverifyCodeBtn.setBackgroundColor(Color.parseColor("#07AD2E"));
			getverifyCodeBtn.setText("获取验证码");
		}   
		@Override   
		public void onTick(long millisUntilFinished){//计时过程显示                  
			// Integer division truncates, so 45,300 ms remaining is shown as "(45)".
			int time = (int) (millisUntilFinished / 1000);
			getverifyCodeBtn.setText("("+time+")");
		}   
	}
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only after a valid number was submitted; cancelling stops further
		// onTick writes to the button once the activity is destroyed.
		if(timeCount != null){
			timeCount.cancel();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getverifyCodeBtn:
			String mobile = mobileEditText.getText().toString();
			// matches() tests the whole string, so "13800000000" passes while a ten-digit number,
			// a twelve-digit number or one starting with 2 fails.
			String telRegex = "[1]\\d{10}";//"[1]"代表第1位为数字1，"\\d{10}"代表后面是10位0～9的数字
			if (mobile != null && mobile.matches(telRegex)) {
				// The button is disabled and greyed before the request, so a second tap cannot
				// start another timer; it comes back when the timer finishes or when the code
				// request fails.
				getverifyCodeBtn.setClickable(false);
				getverifyCodeBtn.setText("("+60+")");
				getverifyCodeBtn.setBackgroundColor(Color.parseColor("#A6A6A6"));
				timeCount = new TimeCount(TIME_TOTAL, 1000);
				timeCount.start();
				requestVerifyCode(mobile);
			} else {
				ToastUtils.showShort("请输入正确的手机号码！");
			}
			break;
		case R.id.registerBtn:
			String phoneNum = mobileEditText.getText().toString();
			String verifyCode = verifyCodeEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// Same eleven-digit rule as the code request, applied again because the number may
			// have been edited since.
			if (TextUtils.isEmpty(phoneNum) || !phoneNum.matches("[1]\\d{10}")) {
				ToastUtils.showShort("请输入正确的手机号码！");
			} else if (TextUtils.isEmpty(verifyCode)) {
				ToastUtils.showShort("请输入验证码！");
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.showShort("请输入密码！");
			} else  {
				// If no code was requested during this session, the field is still null, so an
				// empty request is created before filling it.
				if(registerRequest==null){
					registerRequest = new ApplyRegisterRequest();
				}
				registerRequest.setMobile(phoneNum);
				registerRequest.setCheck_code(verifyCode);
				
				// The MD5 hash is put on the same object right after queuing; the object, hash
				// included, reaches RegisterTwoActivity only through onResponse.
				checkVerifyCodeRequest(registerRequest);
				String md5Password = MD5Util.string2MD5(password);
				registerRequest.setPassword(md5Password);
        	}
			break;
		case R.id.userProtocolTV:
			Intent intent = new Intent(this, AdWebViewActivity.class);
			intent.putExtra("AdUri", ServiceCode.PROJECT_IP + "user_service.do");
			intent.putExtra("AdTitle", "用户服务协议");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/* 验证码返回回调*/
	@Override
	public void onErrorResponse(VolleyError error) {
		// Business errors carry the command and the server code, which pick the step to undo; any
		// other error only closes the dialog and shows a connection message.
		if (error instanceof VolleyBusinessError) {
			VolleyBusinessError businessError = (VolleyBusinessError) error;
			String command = businessError.getCommand();
			String code = businessError.getErrorCode();
			if (ServiceCode.CMD_APPLY_CHECKCODE.equals(command)) {
				if(ResponseCode.RC_MERCHANT_MOBILE_EXIST.equals(code)|| ResponseCode.RC_MERCHANT_MOBILE_EXIST.equals(code)){
					ToastUtils.showShort("手机号已被注册！");
				}else {
					ToastUtils.showShort("获取验证码失败，请重试！");
				}
				// A failed code request stops the countdown and restores the button at once, so
				// the user can retry without waiting.
				timeCount.cancel();
				getverifyCodeBtn.setClickable(true);
				getverifyCodeBtn.setBackgroundColor(Color.parseColor("#07AD2E"));
				getverifyCodeBtn.setText("获取验证码");
			} else if(ServiceCode.CMD_VERIFY_CHECKCODE.equals(command)) {
				// Closes the dialog opened by checkVerifyCodeRequest; the countdown is left
				// running.
				closeLoadingProgressDialog();
				if(ResponseCode.RC_CHECK_CODE_NOT_EQUAL.equals(code)){
					ToastUtils.showShort("验证码不正确！");
				}else {
					ToastUtils.showShort("验证码校验失败，请重试！");
				}
				
			}
		} else {
			closeLoadingProgressDialog();
			ToastUtils.showShort("连接服务器失败，请重试！");
		}
	}

	@Override
	public void onResponse(CommandResponse response) {
		if (ServiceCode.CMD_APPLY_CHECKCODE.equals(response.getCommand())) {
			ToastUtils.showShort("验证码已发送");
		}else if (ServiceCode.CMD_VERIFY_CHECKCODE.equals(response.getCommand())) {
			closeLoadingProgressDialog();
			// The next screen reads the object back with the same "ApplyRegisterRequest" key.
			Intent intent = new Intent(this, RegisterTwoActivity.class);
			intent.putExtra("ApplyRegisterRequest", registerRequest);
            startActivity(intent);
			AppActivityManager.getAppManager().finishActivity();
		}
	}

}
