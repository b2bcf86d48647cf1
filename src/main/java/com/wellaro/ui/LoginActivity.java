/*
 * Handles the login screen. Saved credentials are pre-filled from SharedPreferences, and an update
 * check starts as soon as the screen is created. The login call sends the username, an MD5 hash of
 * the password, the device serial and the terminal type as a CMD_APP_LOGIN command. A successful
 * reply stores the account and merchant details that MainActivity later reads, then replaces this
 * screen with MainActivity. The register and forgot-password links only start their activities.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.renvatec.login.LoginRequest;
import com.renvatec.login.LoginResponse;
import com.utils.Constants;
import com.utils.MD5Util;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;
import com.wellaro.systemupdate.SystemUpdateBusiness;

import common.AppActivityManager;
import common.DeviceInfo;
import common.SharedPreferencesManager;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener, CommandListener<CommandResponse> {

    private Button btnLogin;

    private TextView registerTV;

    private TextView forgetPwdTV;

    private EditText userNameEdit;

    private EditText passwordEdit;

    /**
     * Holds the keys shared with other screens: login_name_key, login_password_key,
     * merchant_sn_key, merchant_name_key and is_manager.
     */
    private SharedPreferencesManager preferencesManager;
    
    private SystemUpdateBusiness systemUpdateBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winwin_login_activity);
        initTtile();
        userNameEdit = (EditText) findViewById(R.id.userNameEdit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        registerTV = (TextView) findViewById(R.id.registerTV);
        forgetPwdTV = (TextView) findViewById(R.id.forgetPwdTV);
        btnLogin.setOnClickListener(this);
        registerTV.setOnClickListener(this);
        forgetPwdTV.setOnClickListener(this);
        preferencesManager = new SharedPreferencesManager(this);
        // Pre-fills both fields from what the last successful login stored; with nothing stored
        // they start empty.
        userNameEdit.setText(preferencesManager.getString("login_name_key", ""));
        passwordEdit.setText(preferencesManager.getString("login_password_key", ""));
        
        // Runs on every creation of the login screen, independent of whether the user logs in.
        systemUpdateBusiness = new SystemUpdateBusiness(this);
        systemUpdateBusiness.checkForUpdate();
    }

    /**
     * 初始化标题
     */
    protected void initTtile() {
        setTitleBarTitle(R.string.login_title);
    }

    protected void login(String userName, String password) {
        CommandRequest commandRequest = new CommandRequest();
        commandRequest.setCommand(ServiceCode.CMD_APP_LOGIN);
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(userName);
        // Only the hash is sent; the server compares it against its own stored value.
        String md5Password = MD5Util.string2MD5(password);
        loginRequest.setPassword(md5Password);
        loginRequest.setTerminalSn(DeviceInfo.getSerial());
        loginRequest.setTerminalType(Constants.TERMINAL_TYPE);
        commandRequest.setObject(loginRequest);

        GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
                ServiceCode.SERVER_URL, commandRequest, this);

        VolleyManager.addRequest(request, this);

        // The dialog is closed at the top of both onResponse and onErrorResponse.
        showLoadingProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                String userName = userNameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // The username is checked first, so with both fields empty only the username toast
                // appears.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort("用户名不能为空！");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("密码不能为空！");
                } else {
                    login(userName, password);
                }
                break;
            case R.id.registerTV:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forgetPwdTV:
                intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponse(CommandResponse response) {
        // Closed before the command check, so the dialog goes away even if the reply carries some
        // other command.
        closeLoadingProgressDialog();
        String command = response.getCommand();
        if (ServiceCode.CMD_APP_LOGIN.equals(command)) {
            LoginResponse loginRespon = (LoginResponse) response.getObject();
            // The plain text in the fields is stored, not the hash, because it is written back
            // into the fields next time and hashed again in login.
            preferencesManager.putString("login_name_key", userNameEdit.getText().toString());
            preferencesManager.putString("login_password_key", passwordEdit.getText().toString());
            preferencesManager.putString("merchant_sn_key", loginRespon.getGoodsNn());
            preferencesManager.putString("merchant_name_key", loginRespon.getGoodsName());
            // MainActivity reads is_manager to decide whether the extra tab is shown.
            preferencesManager.putInt("is_manager", loginRespon.getIs_manager());
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // The login screen is closed so that Back from MainActivity does not return to it.
            AppActivityManager.getAppManager().finishActivity();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        closeLoadingProgressDialog();
        // The error message is used as the server response code; an empty message or any other
        // code is reported as a connection failure.
        String code = error.getMessage();
        if (!TextUtils.isEmpty(code)) {
            if (ResponseCode.RC_ACCOUNT_ERROR.equals(code)) {
                ToastUtils.showShort("用户名或密码错误！");
            } else if (ResponseCode.RC_DATA_INVALID_ERROR.equals(code)) {
                ToastUtils.showShort("用户账户状态无效！");
            } else {
                ToastUtils.showShort("连接服务器失败，请重试！");
            }
        } else {
            ToastUtils.showShort("连接服务器失败，请重试！");
        }
    }

}
