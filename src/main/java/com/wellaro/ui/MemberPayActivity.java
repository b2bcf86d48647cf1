/*
 * Lets staff apply a member's coupon to an order, either writing it off on the server or
 * continuing to a QR payment screen with the reduced amount. On create it reads the order total in
 * cents, the member serial and the coupon code from the launching intent and posts a coupon query.
 * The server's reply fills the single-item grid and may auto-select the coupon, which sets
 * payTotal and the shown price. The verify button posts a write-off carrying payTotal. The pay
 * button hands payTotal and the selected coupon to CheckQRScan. Both requests report back through
 * onResponse and onErrorResponse, told apart by their command.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ResponseCode;
import com.renvatec.ServiceCode;
import com.renvatec.userbonus.BonusTypeModel;
import com.renvatec.userbonus.QueryUserBounsRequest;
import com.renvatec.userbonus.QueryUserBounsResponse;
import com.renvatec.userbonus.WriteOffBonusRequest;
import com.utils.DoubleFormatUtils;
import com.utils.ToastUtils;
import com.widget.CustomGridView;
import com.zensatec.copborn.R;
import com.wellaro.adaptor.BonusGridAdaptor;

import common.AppActivityManager;
import common.DeviceInfo;
import common.SharedPreferencesManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.exception.VolleyBusinessError;
import volley.request.GsonRequest;

/**
 * 卡券管理-核销
 */
public class MemberPayActivity extends BaseFragmentActivity implements View.OnClickListener,
        CommandListener<CommandResponse>, AdapterView.OnItemClickListener {
    /**
     * orderMoneyTV keeps the original total and payMoneyTV shows the amount after any coupon;
     * tipsTV is hidden unless the pay type is a known wallet.
     */
    private TextView orderMoneyTV, payMoneyTV, tipsTV;
    private Button payBtn, verifyBonusBtn;
    private CustomGridView gridview;
    /**
     * Both amounts are in cents: orderTotal never changes after onCreate, while payTotal starts
     * equal to it and is recalculated whenever a coupon is selected.
     */
    private int orderTotal, payTotal;
    /**
     * Holds at most the one coupon returned by the query; the adapter renders this same list
     * instance, so adding to it and calling notifyDataSetChanged updates the grid.
     */
    private List<BonusTypeModel> dataList;
    private BonusGridAdaptor adaptor;
    /**
     * memberSn comes from the intent but is overwritten by the user_sn in the query response;
     * payType is passed on unchanged to CheckQRScan.
     */
    private String memberSn, payType;
    /**
     * Stays null until a coupon meets the minimum spend; requestVerifyBonus refuses to run and
     * requestPay omits the coupon extras while it is null.
     */
    private BonusTypeModel checkedBonusType;
    private LinearLayout bonusGridLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_pay_activity);
        initTtile();

        bonusGridLayout = (LinearLayout) findViewById(R.id.bonusGridLayout);
        orderMoneyTV = (TextView) findViewById(R.id.orderMoneyTV);
        payMoneyTV = (TextView) findViewById(R.id.payMoneyTV);
        tipsTV = (TextView) findViewById(R.id.tipsTV);
        gridview = (CustomGridView) findViewById(R.id.gridview);
        payBtn = (Button) findViewById(R.id.payBtn);
        payBtn.setOnClickListener(this);
        verifyBonusBtn = (Button) findViewById(R.id.verifyBonusBtn);
        verifyBonusBtn.setOnClickListener(this);
        // 订单金额（分）与会员序列号
        orderTotal = getIntent().getIntExtra("payMoney", 0);
        memberSn = getIntent().getStringExtra("memberSn");

        dataList = new ArrayList<BonusTypeModel>();
        // The adapter is given orderTotal so it can compare it against each coupon's minimum
        // spend.
        adaptor = new BonusGridAdaptor(this, dataList, orderTotal);
        gridview.setAdapter(adaptor);
        gridview.setOnItemClickListener(this);

        // Cents are divided by 100 for display, e.g. an intent value of 2500 is shown as 25.00.
        String orderTotalStr = DoubleFormatUtils
                .formatTwoDecimals(Double.parseDouble(orderTotal + "") / 100);
        // 补全小数点前的0
        if (orderTotalStr.startsWith(".")) {
            orderTotalStr = "0" + orderTotalStr;
        }
        orderMoneyTV.setText("￥" + orderTotalStr);
        payMoneyTV.setText("￥" + orderTotalStr);
        // Without a coupon the amount to pay equals the order total, so pressing pay straight away
        // charges the full order.
        payTotal = orderTotal;

        payType = getIntent().getStringExtra("PayType");
        if ("weixinPay".equals(payType)) {
            tipsTV.setText("*_*点击继续支付时，请提醒用户打开微信刷卡界面");
        } else if ("aliPay".equals(payType)) {
            tipsTV.setText("*_*点击继续支付时，请提醒用户打开支付宝付款界面");
        } else {
            tipsTV.setVisibility(View.GONE);
        }
        // The query runs on every create, so the grid and price are only complete once its
        // response arrives.
        makeQueryRequest();
    }

    protected void initTtile() {
        setTitleBarTitle(R.string.member_pay_title);

        setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * 构造请求查询红包的网络请求
     */
    protected void makeQueryRequest() {
        // The coupon is looked up by the merchant serial saved in preferences and the coupon code
        // from the intent; an empty merchant serial is sent if none is stored.
        CommandRequest comandRequest = new CommandRequest();
        comandRequest.setCommand(ServiceCode.CMD_QUERY_USER_BONUS);

        QueryUserBounsRequest queryUserBounsRequest = new QueryUserBounsRequest();
        queryUserBounsRequest.setGoods_sn(new SharedPreferencesManager(this).getString(
                "merchant_sn_key", ""));
        queryUserBounsRequest.setUser_bonus_sn(getIntent().getStringExtra("bonusCode"));
        comandRequest.setObject(queryUserBounsRequest);

        GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
                ServiceCode.SERVER_URL, comandRequest, this);
        VolleyManager.addRequest(request, this);
        showLoadingProgressDialog();
    }

    /**
     * A zero amount is rejected before navigating, so CheckQRScan is never opened with 0. Coupon
     * extras are attached only when a coupon is selected. This screen closes after CheckQRScan
     * starts, so going back does not return here.
     */
    protected void requestPay(int payMoney) {
        if (payMoney == 0) {
            ToastUtils.showShort("支付金额不能为0!");
        } else {
            Intent intent = new Intent(this, CheckQRScan.class);
            intent.putExtra("payMoney", payMoney);
            intent.putExtra("PayType", payType);
            if (checkedBonusType != null) {
                intent.putExtra("bonusId", checkedBonusType.getType_id());
                intent.putExtra("memberSn", memberSn);
            }
            intent.putExtra("scanType", "pay");
            startActivity(intent);
            AppActivityManager.getAppManager().finishActivity();
        }
    }

    /**
     * The write-off sends payTotal, the amount left after the discount, together with the coupon
     * code, member serial, merchant serial, login name and device id.
     */
    protected void requestVerifyBonus() {
        if (checkedBonusType == null) {
            ToastUtils.showShort("未找到可用的卡券或未达到最低消费金额！");
        } else {
            // 组装卡券核销的网络请求，分别为请求的command和实体类对象
            CommandRequest comandRequest = new CommandRequest();
            comandRequest.setCommand(ServiceCode.CMD_WRITE_OFF_BONUS);
            SharedPreferencesManager preferencesManager = new SharedPreferencesManager(this);

            WriteOffBonusRequest writeOffBonusRequest = new WriteOffBonusRequest();
            writeOffBonusRequest.setUser_bonus_sn(getIntent().getStringExtra("bonusCode")); // 卡券序列号
            writeOffBonusRequest.setUser_sn(memberSn); // 会员序列号
            writeOffBonusRequest.setGoods_sn(preferencesManager.getString(
                    "merchant_sn_key", ""));
            writeOffBonusRequest.setUser_name(preferencesManager.getString(
                    "login_name_key", ""));
            writeOffBonusRequest.setTotal_fee(payTotal); // 支付金额
            writeOffBonusRequest.setTerminal_sn(DeviceInfo.getDeviceId());

            comandRequest.setObject(writeOffBonusRequest);

            GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
                    ServiceCode.SERVER_URL, comandRequest, this);
            VolleyManager.addRequest(request, this);
            // 展示加载数据框
            showLoadingProgressDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.verifyBonusBtn:
            requestVerifyBonus();
            break;
        case R.id.payBtn:
            requestPay(payTotal);
            break;
        default:
            break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        closeLoadingProgressDialog();
        if (arg0 instanceof VolleyBusinessError) {
            VolleyBusinessError businessError = (VolleyBusinessError) arg0;
            if (ServiceCode.CMD_QUERY_USER_BONUS.equals(businessError.getCommand())) {
                // Query errors are split by response code: not-exist and out-of-validity codes get
                // their own messages, and any other code is reported as a possibly already-used
                // coupon.
                if (ResponseCode.RC_USER_BONUS_NOTEXIST.equals(businessError.getErrorCode())) {
                    // 此优惠券无效
                    ToastUtils.showShort("此优惠券无效!");
                } else if (ResponseCode.RC_USER_BONUS_INVALIDED.equals(businessError.getErrorCode())) {
                    // 会员优惠券不在有效使用期限，不能使用
                    ToastUtils.showShort("会员优惠券不在有效期，不能使用!");
                } else {
                    ToastUtils.showShort("请确认会员优惠券是否已使用!");
                }
            } else if (ServiceCode.CMD_WRITE_OFF_BONUS.equals(businessError.getCommand())) {
                ToastUtils.showShort("卡券核销失败，请重试!");
            }
        } else {
            ToastUtils.showShort("请求服务器失败!");
        }
        AppActivityManager.getAppManager().finishActivity();
    }

    @Override
    public void onResponse(CommandResponse commandResponse) {
        closeLoadingProgressDialog();
        if (ServiceCode.CMD_QUERY_USER_BONUS.equals(commandResponse.getCommand())) {
            QueryUserBounsResponse bounsReponse = (QueryUserBounsResponse) commandResponse
                    .getObject();
            // The member serial from the server replaces the one from the intent, so later
            // write-off and pay requests use the server's value.
            memberSn = bounsReponse.getUser_sn();
            if (bounsReponse.getUser_bonus() != null) {
                bonusGridLayout.setVisibility(View.VISIBLE);
                dataList.add(bounsReponse.getUser_bonus());
                // 判断满足条件，自动选中
                if (orderTotal >= bounsReponse.getUser_bonus().getMin_goods_amount()) {
                    checkedBonusType = bounsReponse.getUser_bonus();
                }
                if (checkedBonusType != null) {
                    int type = bounsReponse.getUser_bonus().getAct_type();
                    // act_type picks the pricing rule. Type 0 subtracts type_money (2500 − 500 =
                    // 2000 cents, shown 20.00). Type 1 leaves the total unchanged. Type 2 applies
                    // act_type_ext as a percentage.
                    if (type == 0) {
                        // 0：原总额 - 优惠金额
                        int payMoney = (orderTotal - checkedBonusType.getType_money());
                        String payMoneyStr = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(payMoney + "") / 100);
                        if (payMoneyStr.startsWith(".")) {
                            payMoneyStr = "0"+payMoneyStr;
                        }
                        payMoneyTV.setText("￥" + payMoneyStr);
                        payTotal = payMoney;
                    } else if (type == 1) {
                        // 1：金额不变
                        int payMoney = orderTotal;
                        String payMoneyStr = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(payMoney + "") / 100);
                        payMoneyTV.setText("￥" + payMoneyStr );
                        payTotal = payMoney;
                    } else if (type == 2) {
                        // 2：原总额 * 比例 / 100
                        BigDecimal ot = new BigDecimal(bounsReponse.getUser_bonus().getAct_type_ext());
                        // The percentage is applied with BigDecimal and intValue truncates the
                        // fraction, e.g. 999 cents at 85 gives 849.15, so 849 cents is charged.
                        int payMoney = new BigDecimal(orderTotal).multiply(ot)
                                .divide(new BigDecimal(100)).intValue();
                        String payMoneyStr = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(payMoney + "") / 100);
                        if (payMoneyStr.startsWith(".")) {
                            payMoneyStr = "0"+payMoneyStr;
                        }
                        payMoneyTV.setText("￥" + payMoneyStr);
                        payTotal = payMoney;
                    }
                    // 如果最后计算结果为0，则传1给后台
                    if (payTotal == 0) {
                        payMoneyTV.setText("￥0.01");
                        payTotal = 1;
                    }
                    adaptor.notifyDataSetChanged();
                    // The grid item is marked checked after a short delay, once the grid has had a
                    // chance to rebuild its views after notifyDataSetChanged.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adaptor.setCheckedBonusGridItem(0);
                        }
                    }, 100);
                }
            } else {
                bonusGridLayout.setVisibility(View.GONE);
            }
        } else if (ServiceCode.CMD_WRITE_OFF_BONUS.equals(commandResponse.getCommand())) {
            ToastUtils.showShort("卡券核销成功!");
            AppActivityManager.getAppManager().finishActivity();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BonusTypeModel bonusModel = dataList.get(position);
        // 满足最低消费金额的条件
        if (orderTotal >= bonusModel.getMin_goods_amount()) {
            adaptor.setCheckedBonusGridItem(position);
            checkedBonusType = bonusModel;
            int type = bonusModel.getAct_type();
            if (type == 0) {
                // 0：原总额 - 优惠金额
                int payMoney = (orderTotal - checkedBonusType.getType_money());
                String payMoneyStr = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(payMoney + "") / 100);
                if (payMoneyStr.startsWith(".")) {
                    payMoneyStr = "0"+payMoneyStr;
                }
                payMoneyTV.setText("￥" + payMoneyStr);
                payTotal = payMoney;
            } else if (type == 1) {
                // 1：金额不变
                payTotal = orderTotal;
                String payMoneyStr = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(payTotal + "") / 100);
                payMoneyTV.setText("￥" + payMoneyStr);
            } else if (type == 2) {
                // 2：原总额 * 比例 / 100
                BigDecimal ot = new BigDecimal(bonusModel.getAct_type_ext());
                int payMoney = new BigDecimal(orderTotal).multiply(ot)
                        .divide(new BigDecimal(100)).intValue();
                String payMoneyStr = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(payMoney + "") / 100);
                if (payMoneyStr.startsWith(".")) {
                    payMoneyStr = "0"+payMoneyStr;
                }
                payMoneyTV.setText("￥" + payMoneyStr);
                payTotal = payMoney;
            }
            // 如果最后计算结果为0，则传1给后台
            if (payTotal == 0) {
                payMoneyTV.setText("￥0.01");
                payTotal = 1;
            }
        }
    }

}
