/*
 * Renders one transaction on the refund screen. setData fills in the order number, time, payment
 * method and amount, and sets the refund state. The refund button opens a confirmation dialog that
 * posts a refund request for this order. The context must be a ReFundActivity, whose loading
 * dialog is shown when the request is sent and closed by either callback. A successful response
 * sets the bound model to pay_status 2, so the refunding state survives a later setData, and it
 * updates the button straight away.
 */
package com.wellaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.renvatec.ServiceCode;
import com.renvatec.common.CapitalPayLogModel;
import com.renvatec.refundlog.MerchantRefundLogRequest;
import com.utils.Constants;
import com.utils.DoubleFormatUtils;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;
import com.wellaro.dialog.CommonTipMaster;
import com.wellaro.ui.ReFundActivity;

import common.SharedPreferencesManager;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

/**
 * @Description：退款列表自定义组件
 */
public class RefundListItem extends RelativeLayout implements CommandListener<CommandResponse>, View.OnClickListener {
	
	// 上下文
	private Context mContext;
	// 订单编号
	private TextView orderNumTV;
	// 订单创建时间
	private TextView orderCreateTimeTV;
	// 订单支付金额
	private TextView payMoneyTV;
	// 订单支付类型
	private TextView payTypeTV;
	// 申请退款按钮
	private Button refundBtn;
	// 退款完成标记
	private ImageView refundTagImage;
	// 支付logo
	private ImageView payTypeLogo;
	// 交易数据
	private CapitalPayLogModel cashFlowData;
	// 商家代码
	private String goodsSn;
	
	public RefundListItem(Context context) {
		this(context, null, 0);
	}

	public RefundListItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefundListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// inflate数据项布局
		LayoutInflater.from(mContext).inflate(R.layout.wpay_refund_list_item, this);
		orderNumTV = (TextView) findViewById(R.id.orderNumTV);
		orderCreateTimeTV = (TextView) findViewById(R.id.orderCreateTimeTV);
		payMoneyTV = (TextView) findViewById(R.id.payMoneyTV);
		payTypeTV = (TextView) findViewById(R.id.payTypeTV);
		refundBtn = (Button) findViewById(R.id.refundBtn);
		refundTagImage = (ImageView) findViewById(R.id.refundTagImage);
		payTypeLogo = (ImageView) findViewById(R.id.payTypeLogo);
		SharedPreferencesManager pref = new SharedPreferencesManager(context);
		goodsSn = pref.getString("merchant_sn_key", "");
		// 隐藏退款完成标记
		refundTagImage.setVisibility(View.GONE);
		refundBtn.setOnClickListener(this);
	}
	
	/**
	 * @Description：设置数据
	 */
	public void setData(CapitalPayLogModel cashFlow){
		cashFlowData = cashFlow;
		// The order number must be at least six characters and the formatted time at least ten, or
		// substring throws.
		int orderNumLen = cashFlowData.getOut_trade_no().length();
		orderNumTV.setText(cashFlowData.getOut_trade_no().substring(orderNumLen - 6));
		orderCreateTimeTV.setText(cashFlowData.getFormAddTime().substring(10));
		// 判断交易来源
		if(cashFlow.getLog_source() == 0){
			// 如果是微信支付
			if(cashFlow.getPay_type() == Constants.PAY_WEIXIN){
				// Mirrors the payment log row but uses shorter labels. Only MICROPAY counts as
				// card swipe, and null falls to the scan label.
				String description = "MICROPAY".equals(cashFlow.getTrade_type())?"微信刷卡":"微信扫码";
				payTypeTV.setText(description);
				payTypeLogo.setBackgroundResource(R.drawable.weixin_pay);
			} else if(cashFlow.getPay_type() == Constants.PAY_ALIPAY){
				// 如果是支付宝刷卡
				payTypeTV.setText("支付宝刷卡");
				payTypeLogo.setBackgroundResource(R.drawable.icon_alipay);
			} else if(cashFlow.getPay_type() == 2){
				// 如果是现金支付
				payTypeTV.setText("现金支付");
				payTypeLogo.setBackgroundResource(R.drawable.money_pay);
			} else {
				payTypeTV.setText("其他方式支付");
				payTypeLogo.setBackgroundResource(R.drawable.money_pay_default);
			}
		} else if(cashFlow.getLog_source() == 1){
			// 如果是线上微信支付
			payTypeTV.setText("线上微信支付");
			payTypeLogo.setBackgroundResource(R.drawable.weixin_pay);
		} else if(cashFlow.getLog_source() == 2){
			// 如果是会员充值
			payTypeTV.setText("会员余额充值");
			payTypeLogo.setBackgroundResource(R.drawable.weixin_pay);
		}
		// 判断退款状态
		if(cashFlow.getPay_status() == Constants.PAY_STATUS_SUCCESS){
			// 支付成功，显示去申请退款
			// 仅微信支付和支付宝支付可申请退款
			if(cashFlow.getPay_type() == Constants.PAY_WEIXIN || cashFlow.getPay_type() == Constants.PAY_ALIPAY){
				// After a successful payment, the button appears only for WeChat and Alipay. Cash
				// and other pay types get no refund button.
				refundBtn.setVisibility(View.VISIBLE);
			} else {
				refundBtn.setVisibility(View.GONE);
			}
			refundTagImage.setVisibility(View.GONE);
			refundBtn.setText("申请退款");
			// Each state sets text, visibility and clickability itself, so a row rebound to a new
			// model does not carry over a disabled button. Statuses other than success, 2 and 3
			// leave the button and tag as they were.
			refundBtn.setClickable(true);
		} else if(cashFlow.getPay_status() == 2){
			// 退款中，显示
			refundTagImage.setVisibility(View.GONE);
			refundBtn.setVisibility(View.VISIBLE);
			refundBtn.setText("退款中");
			// A button that is not clickable ignores taps, so a refund already in progress cannot
			// be requested again from this row.
			refundBtn.setClickable(false);
		} else if(cashFlow.getPay_status() == 3){
			// 退款完成，显示
			refundTagImage.setVisibility(View.VISIBLE);
			// Once the refund is complete only the tag shows, and the button is removed entirely.
			refundBtn.setVisibility(View.GONE);
		}
		// total_fee is in fen. For example, 99 becomes 0.99, and a formatted value that starts
		// with "." gets a "0" prepended.
		String total = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(cashFlow.getTotal_fee() + "") / 100);
		if(total.startsWith(".")){
			total = "0" + total;
		}
		payMoneyTV.setText("￥" + total);
	}
	
	/**
	 * @Description：请求退款申请
	 */
	protected void refundRequest() {
		// 构造命令对象
		CommandRequest comandRequest = new CommandRequest();
		comandRequest.setCommand(ServiceCode.CMD_MERCHANT_REFUND_REQUEST);
		MerchantRefundLogRequest refundLogRequest = new MerchantRefundLogRequest();
		SharedPreferencesManager preferencesManager = new SharedPreferencesManager(mContext);
		// 设置参数
		refundLogRequest.setGoods_sn(preferencesManager.getString("merchant_sn_key", ""));
		// The operator's login name and the order's out_trade_no are sent together with the
		// merchant code. The trade number tells the server which payment to refund.
		refundLogRequest.setOper_user_name(preferencesManager.getString("login_name_key", ""));
		refundLogRequest.setOut_trade_no(cashFlowData.getOut_trade_no());
		comandRequest.setObject(refundLogRequest);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST, ServiceCode.SERVER_URL, comandRequest, this);
		// 添加到volley请求队列
		VolleyManager.addRequest(request, this);
		// 显示进度对话框
		((ReFundActivity)mContext).showLoadingProgressDialog();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		((ReFundActivity)mContext).closeLoadingProgressDialog();
		// The button and model are left unchanged on failure, so the user can try again.
		ToastUtils.showShort("退款申请失败，请重试。。。");
	}

	@Override
	public void onResponse(CommandResponse response) {
		// 关闭加载框
		((ReFundActivity)mContext).closeLoadingProgressDialog();
		// State changes only when the response echoes the refund command. Any other command just
		// closes the dialog.
		if(ServiceCode.CMD_MERCHANT_REFUND_REQUEST.equals(response.getCommand())){
			// 修改按钮状态
			ToastUtils.showShort("已提交退款申请。。。");
			// 记下退款中，列表重绘时不再显示申请退款
			cashFlowData.setPay_status(2);
			// Shows the refunding text at once without waiting for a rebind. A later setData shows
			// 退款中 without the dots.
			refundBtn.setText("退款中...");
			refundBtn.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refundBtn:
			// 申请退款，弹出确认框
			final CommonTipMaster tipMaster = new CommonTipMaster(mContext);
			tipMaster.setMessage("确认后将退款给用户，您确定要退款给用户吗？");
			tipMaster.setTitle("警告");
			tipMaster.setPositiveButton("确认退款", new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Hides the dialog before sending. The loading dialog then covers the wait
					// until a callback closes it.
					tipMaster.hide();
					refundRequest();
				}
			});
			tipMaster.setNagetiveButton("取消", new OnClickListener() {
				@Override
				public void onClick(View view) {
					tipMaster.hide();
				}
			});
			tipMaster.show();
			break;
		default:
			break;
		}
	}
}
