/*
 * Lets a logged-in user change their password. onCreate binds the three input fields and the
 * submit button. onClick checks them locally and only then calls makeQueryRequest, which sends an
 * update-password command through VolleyManager with this activity as the callback. The answer
 * arrives in onResponse on success or in onErrorResponse on failure, where the error message is
 * matched against ResponseCode constants to pick a prompt. The user name sent is read from
 * SharedPreferencesManager under login_name_key, so it depends on what was stored there.
 */
package com.wellaro.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ResponseCode;
import com.renvatec.ServiceCode;
import com.renvatec.password.UpdatePassRequest;
import com.utils.MD5Util;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;

import common.AppActivityManager;
import common.SharedPreferencesManager;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

public class PassWordManagerActivity extends BaseFragmentActivity implements View.OnClickListener, CommandListener<CommandResponse>
{
    private Button sumbitBtn;

    private EditText oldPasswordEdit;

    private EditText newPasswordEdit;
    
    private EditText confirmPasswordEdit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpay_password_manager_activity);
        
        initTile();
        
        sumbitBtn = (Button)findViewById(R.id.sumbitBtn);
        oldPasswordEdit = (EditText)findViewById(R.id.oldPasswordEdit);
        newPasswordEdit = (EditText)findViewById(R.id.newPasswordEdit);
        confirmPasswordEdit = (EditText)findViewById(R.id.confirmPasswordEdit);
        
        sumbitBtn.setOnClickListener(this);
    }
    
    /**
     * Sets the title text and the title bar background colour, and wires the back icon to close
     * the screen through AppActivityManager instead of calling finish() here.
     */
    protected void initTile()
    {
        setTitleBarTitle("密码安全");
        View titleBarLayout = getTitleBarView().findViewById(R.id.common_title_view);
        titleBarLayout.setBackgroundColor(Color.parseColor("#242a39"));
        setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                AppActivityManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Builds a CMD_UPDATE_PASSWORD command whose payload holds the MD5Util digests of all three
     * passwords, not the typed text, plus the stored login name; a missing login_name_key sends an
     * empty user name. The result arrives later in onResponse or onErrorResponse.
     */
    protected void makeQueryRequest(String oldPass,String newPass,String confirmPass)
    {
        CommandRequest comandRequest = new CommandRequest();
        comandRequest.setCommand(ServiceCode.CMD_UPDATE_PASSWORD);
        UpdatePassRequest request = new UpdatePassRequest();
        request.setOld_pass(MD5Util.string2MD5(oldPass));
        request.setNew_pass(MD5Util.string2MD5(newPass));
        request.setRe_pass(MD5Util.string2MD5(confirmPass));
        SharedPreferencesManager preferencesManager  = new SharedPreferencesManager(this);
        request.setUser_name(preferencesManager.getString("login_name_key", ""));
        
        comandRequest.setObject(request);
        GsonRequest<CommandResponse> re = new GsonRequest<CommandResponse>(Request.Method.POST, ServiceCode.SERVER_URL, comandRequest, this);
        VolleyManager.addRequest(re, this);
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Failures are told apart only by comparing the error message with ResponseCode constants.
        // A null message ends here with no toast at all, and any other unmatched message gets the
        // generic retry toast.
        String msg = error.getMessage();
        if (msg != null)
        {
            if (ResponseCode.RC_USER_OLD_PASS_ERROR.equals(msg))
            {//密码不正确
                ToastUtils.showShort("原密码不正确，请重新输入!");
                // Focus goes back to the old-password field so the user can retype it without
                // leaving the screen.
                oldPasswordEdit.requestFocus();
                return;
            }
            
            if (ResponseCode.RC_USER_INFO_NOTEXIST.equals(msg))
            {
                ToastUtils.showShort("用户不存在，请重新登录!");
                AppActivityManager.getAppManager().finishActivity();
                return;
            }
            
            if (ResponseCode.RC_RE_PASS_UNMATCH.equals(msg))
            {
                ToastUtils.showShort("两次密码不一致!");
                AppActivityManager.getAppManager().finishActivity();
                return;
            }
            
            ToastUtils.showShort("密码修改失败，请重试!");
        }
    }
    
    @Override
    public void onResponse(CommandResponse response)
    {
        String command = response.getCommand();
        // The isFinishing check skips the toast and close once the screen is already going away,
        // and any command other than CMD_UPDATE_PASSWORD is ignored.
        if (!isFinishing())
        {//修改成功后关闭当前界面
            if (ServiceCode.CMD_UPDATE_PASSWORD.equals(command))
            {
                ToastUtils.showShort("用户密码修改成功!");
                AppActivityManager.getAppManager().finishActivity();
            }
        }
        
    }

    @Override
    public void onClick(View arg0)
    {
        // Checks run in order (old, new, confirm, then equality), and the first failure shows its
        // toast and returns. At most one message appears per tap, and nothing is sent until all
        // checks pass.
        String oldPass = oldPasswordEdit.getText().toString();
        String newPass = newPasswordEdit.getText().toString();
        String confirmPass = confirmPasswordEdit.getText().toString();
        
        if (TextUtils.isEmpty(oldPass))
        {
            ToastUtils.showShort("请您输入原密码！");
            return;
        }
        
        if (TextUtils.isEmpty(newPass))
        {
            ToastUtils.showShort("请您输入新密码！");
            return;
        }
        
        if (TextUtils.isEmpty(confirmPass))
        {
            ToastUtils.showShort("请您输入确认密码！");
            return;
        }
        
        // The match is exact and case-sensitive: new "abc" with confirm "abC" stops here and never
        // reaches makeQueryRequest.
        if (!confirmPass.equals(newPass))
        {
            ToastUtils.showShort("确认密码与新密码不一致，请重新输入！");
            return;
        }
        
        makeQueryRequest(oldPass,newPass,confirmPass);
    }
}
