/*
 * Shows and edits the logged-in merchant's profile. On create it posts a query using the merchant
 * serial stored in preferences, and onResponse copies the returned fields into the form. The save
 * button posts an update with the same serial and the four editable fields: name, description,
 * contact and address. Bank details and mobile are display-only and are never sent back. Both
 * calls share one listener and are told apart by the command in the response or error.
 */
package com.wellaro.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ResponseCode;
import com.renvatec.ServiceCode;
import com.renvatec.merchant.MerchantRequest;
import com.renvatec.merchant.MerchantResponse;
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

public class MerchantInfoActivity extends BaseFragmentActivity implements CommandListener<CommandResponse> {

    private EditText merchantNameTV;
    private EditText merchantDescTV;
    private EditText merchantContactTV;
    private TextView bankAccountTV;
    private TextView merchantMobileTV;
    private EditText merchantAddressTV;
    private TextView bankAccountNameTV;
    private TextView bankNameTV;
    private Button merchantSaveBtn;
    /**
     * Read on every request for the stored merchant serial; an empty string is sent if none is
     * stored.
     */
    private SharedPreferencesManager preferencesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winwin_merchant_info);
        merchantNameTV = (EditText) findViewById(R.id.merchantNameTV);
        merchantDescTV = (EditText) findViewById(R.id.merchantDescTV);
        merchantContactTV = (EditText) findViewById(R.id.merchantContactTV);
        bankAccountTV = (TextView) findViewById(R.id.bankAccountTV);
        merchantMobileTV = (TextView) findViewById(R.id.merchantMobileTV);
        merchantSaveBtn = (Button) findViewById(R.id.merchantSaveBtn);
        merchantAddressTV = (EditText) findViewById(R.id.merchantAddressTV);
        bankAccountNameTV = (TextView) findViewById(R.id.bankAccountNameTV);
        bankNameTV = (TextView) findViewById(R.id.bankNameTV);

        preferencesManager = new SharedPreferencesManager(this);

        merchantSaveBtn.setOnClickListener(listener);
        initTtile();
        requestInitData();
    }

    /**
     * Runs once from onCreate, so the form stays empty until this reply arrives, or stays empty on
     * failure.
     */
    private void requestInitData() {
        // 组装查询商户信息的网络请求，分别为请求的command和实体类对象
        CommandRequest commandRequest = new CommandRequest();
        commandRequest.setCommand(ServiceCode.CMD_QUERY_MERCHANT);

        MerchantRequest merchantRequest = new MerchantRequest();
        merchantRequest.setMerchant_sn(preferencesManager.getString("merchant_sn_key",
                ""));
        commandRequest.setObject(merchantRequest);

        GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
                ServiceCode.SERVER_URL, commandRequest, this);
        VolleyManager.addRequest(request, this);

    }

    /**
     * Sends the current text of the editable fields as-is, including empty strings, so a cleared
     * field is submitted empty rather than skipped.
     */
    private void requestSaveData() {

        // 组装保存商户信息的网络请求，分别为请求的command和实体类对象
        CommandRequest commandRequest = new CommandRequest();
        commandRequest.setCommand(ServiceCode.CMD_MERCHANT_UPDATE);

        MerchantRequest merchantRequest = new MerchantRequest();
        merchantRequest.setMerchant_sn(preferencesManager.getString("merchant_sn_key",
                ""));
        merchantRequest.setContact_name(merchantContactTV.getText().toString());
        merchantRequest.setMerchant_desc(merchantDescTV.getText().toString());
        merchantRequest.setMerchant_name(merchantNameTV.getText().toString());
        merchantRequest.setGoods_address(merchantAddressTV.getText().toString());

        commandRequest.setObject(merchantRequest);

        GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
                ServiceCode.SERVER_URL, commandRequest, this);
        VolleyManager.addRequest(request, this);

    }

    protected void initTtile() {
        setTitleBarTitle(R.string.merchant_info_title);

        setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * Each click posts a new update; nothing disables the button while a request is pending.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            requestSaveData();
        }
    };

    @Override
    public void onErrorResponse(VolleyError arg0) {
        if (arg0 instanceof VolleyBusinessError) {
            VolleyBusinessError businessError = (VolleyBusinessError) arg0;
            if (businessError.getCommand().equals(ServiceCode.CMD_MERCHANT_UPDATE)) {
                ToastUtils.showShort("修改成功失败，再试试。。。");
            } else {
                ToastUtils.showShort("获取商户信息失败，请重试！");
            }
        } else {
            ToastUtils.showShort("连接服务器失败，请重试！");
        }
    }

    @Override
    public void onResponse(CommandResponse response) {
        closeLoadingProgressDialog();
        // The screen closes only when the update reply carries the success code; any other code is
        // silently ignored and the screen stays open.
        if (ServiceCode.CMD_MERCHANT_UPDATE.equals(response.getCommand())) {
            if (response.getCode().equals(ResponseCode.RC_CODE_SUCCESS)) {
                ToastUtils.showShort("修改成功。");
                AppActivityManager.getAppManager().finishActivity();
            }
        } else if (ServiceCode.CMD_QUERY_MERCHANT.equals(response.getCommand())) {
            MerchantResponse merchant = (MerchantResponse) response.getObject();
            // A null merchant object leaves the form untouched rather than clearing it.
            if (merchant != null) {
                merchantNameTV.setText(merchant.getMerchantName());
                merchantDescTV.setText(merchant.getMerchantDesc());
                merchantContactTV.setText(merchant.getContactName());
                bankAccountTV.setText(merchant.getBankAcountNum());
                merchantMobileTV.setText(merchant.getContactMobile());
                merchantAddressTV.setText(merchant.getGoodsAddress());
                bankAccountNameTV.setText(merchant.getBankAcountUser());
                bankNameTV.setText(merchant.getBankName());
            }
        }
    }

}
