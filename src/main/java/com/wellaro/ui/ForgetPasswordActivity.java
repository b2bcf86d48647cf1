/*
 * Runs the forgotten-password screen: the user enters a mobile number, requests a check code, then
 * submits the number with the code, and on success moves on to ResetPasswordActivity. Both server
 * calls go out through VolleyManager as CommandRequests to the same URL, and every reply comes
 * back to onResponse or onErrorResponse, which branch on the command string to tell the two calls
 * apart. The code-request button is locked and turned into a 60-second countdown by TimeCount. The
 * registerRequest field is shared between the two calls and handed on to the next screen.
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

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ResponseCode;
import com.renvatec.ServiceCode;
import com.renvatec.register.ApplyRegisterRequest;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;

import common.AppActivityManager;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.exception.VolleyBusinessError;
import volley.request.GsonRequest;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener,
        CommandListener<CommandResponse> {

    /**
     * Besides requesting a code, this button shows the countdown while it is locked.
     */
    private Button getverifyCodeBtn;

    private Button registerBtn;

    /**
     * Kept as a field so onDestroy can cancel the running countdown.
     */
    private TimeCount timeCount;

    // 等待
    private int TIME_TOTAL = 60 * 1000;

    private EditText verifyCodeEdit;

    private EditText mobileEditText;

    /**
     * Built by requestVerifyCode and reused by the submit branch of onClick, so one object carries
     * the mobile and check code through to ResetPasswordActivity.
     */
    private ApplyRegisterRequest registerRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winwin_forget_password_activity);
        initTile();
        getverifyCodeBtn = (Button) findViewById(R.id.getverifyCodeBtn);
        registerBtn = (Button) findViewById(R.id.registerBtn);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyCodeEdit);
        mobileEditText = (EditText) findViewById(R.id.mobileEditText);
        registerBtn.setOnClickListener(this);
        getverifyCodeBtn.setOnClickListener(this);
    }

    /**
     * The back arrow closes this screen through AppActivityManager rather than calling finish()
     * here.
     */
    protected void initTile() {
        setTitleBarTitle("忘记密码");
        setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppActivityManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * 获取验证码
     * @param mobile
     */
    private void requestVerifyCode(String mobile) {
        // Requests a check code for the given mobile; the mobile has already passed the format
        // check in onClick. Replacing registerRequest here drops any check code set by an earlier
        // submit.
        CommandRequest commandRequest = new CommandRequest();
        commandRequest.setCommand(ServiceCode.CMD_APPLY_CHECKCODE_FOR_FORGET_PASSWORD);
        registerRequest = new ApplyRegisterRequest();
        registerRequest.setMobile(mobile);
        commandRequest.setObject(registerRequest);

        // This activity is both the response listener and the request tag, so replies land in
        // onResponse or onErrorResponse.
        GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
                ServiceCode.SERVER_URL, commandRequest, this);

        VolleyManager.addRequest(request, this);
    }
    

    /**
     * A null request sends nothing. The loading dialog opened here is closed only in the
     * CMD_VERIFY_CHECKCODE branches of the callbacks.
     */
    private void checkVerifyCodeRequest(ApplyRegisterRequest registerRequest) {
        if (registerRequest != null) {
            CommandRequest commandRequest = new CommandRequest();
            commandRequest.setCommand(ServiceCode.CMD_VERIFY_CHECKCODE);
            commandRequest.setObject(registerRequest);

            GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
                    ServiceCode.SERVER_URL, commandRequest, this);

            VolleyManager.addRequest(request, this);
            showLoadingProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the screen is gone;
        // it is null if no code was ever requested.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows as "(59)".
            int time = (int) (millisUntilFinished / 1000);
            getverifyCodeBtn.setText("(" + time + ")");
        }

        @Override
        public void onFinish() {
            // Unlocks the button and restores its normal color and label once the 60 seconds run
            // out.
            getverifyCodeBtn.setClickable(true);
            getverifyCodeBtn.setBackgroundColor(Color.parseColor("#07AD2E"));
            getverifyCodeBtn.setText("获取验证码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getverifyCodeBtn:
                String mobile = mobileEditText.getText().toString();
                // String.matches needs the whole text to match: 11 digits beginning with 1.
                // "13800138000" passes; "1380013800" (10 digits) and "+8613800138000" fail.
                String telRegex = "[1]\\d{10}";// "[1]"代表第1位为数字1,"\\d{10}"代表后面是可以是0~9的数字,有10位
                if (mobile != null && mobile.matches(telRegex)) {
                    // The button is locked and the countdown started before the request goes out,
                    // so repeated taps cannot send a second request within 60 seconds. Each valid
                    // tap builds a new TimeCount.
                    getverifyCodeBtn.setClickable(false);
                    getverifyCodeBtn.setText("(60)");
                    getverifyCodeBtn.setBackgroundColor(Color.parseColor("#A6A6A6"));
                    timeCount = new TimeCount(TIME_TOTAL, 1000);// 构造CountDownTimer对象
                    timeCount.start();// 开始计时
                    requestVerifyCode(mobile);
                } else {
                    ToastUtils.showShort("请输入正确的手机号码！");
                }
                break;
            case R.id.registerBtn:
                mobile = mobileEditText.getText().toString();
                String verifyCode = verifyCodeEdit.getText().toString();
                if (!TextUtils.isEmpty(mobile) && mobile.matches("[1]\\d{10}")) {
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtils.showShort("请输入验证码！");
                    } else {
                        // If no code was requested in this session, a fresh request object is made
                        // so the user can submit a code obtained earlier.
                        if (registerRequest == null)
                            registerRequest = new ApplyRegisterRequest();
                        registerRequest.setMobile(mobile);
                        registerRequest.setCheck_code(verifyCode);
                        checkVerifyCodeRequest(registerRequest);
                    }
                } else {
                    ToastUtils.showShort("请输入正确的手机号码！");
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only VolleyBusinessError carries the command and the server error code. Any other error
        // counts as a connection failure.
        if (error instanceof VolleyBusinessError) {
            VolleyBusinessError businessError = (VolleyBusinessError) error;
            String command = businessError.getCommand();
            String errorCode = businessError.getErrorCode();
            if (ServiceCode.CMD_APPLY_CHECKCODE_FOR_FORGET_PASSWORD.equals(command)) {
                if (ResponseCode.RC_POS_USER_MOBILE_NOT_EXIST.equals(errorCode)) {
                    ToastUtils.showShort("手机号未注册！");
                } else {
                    ToastUtils.showShort("获取验证码失败，请重试！");
                }
            } else if (ServiceCode.CMD_VERIFY_CHECKCODE.equals(command)) {
                // Only the verify call opened the loading dialog, so only this branch closes it.
                closeLoadingProgressDialog();
                if (ResponseCode.RC_CHECK_CODE_NOT_EQUAL.equals(errorCode)) {
                    ToastUtils.showShort("验证码不正确！");
                } else {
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
        // A code-request success only shows a toast; the countdown keeps running.
        if (ServiceCode.CMD_APPLY_CHECKCODE_FOR_FORGET_PASSWORD.equals(response.getCommand())) {
            ToastUtils.showShort("验证码已发送");
        } else if (ServiceCode.CMD_VERIFY_CHECKCODE.equals(response.getCommand())) {
            closeLoadingProgressDialog();
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            // The same registerRequest that was verified, holding both mobile and check code, is
            // passed to ResetPasswordActivity under the key "ApplyRegisterRequest".
            intent.putExtra("ApplyRegisterRequest", registerRequest);
            startActivity(intent);
            AppActivityManager.getAppManager().finishActivity();
        }
    }

}
