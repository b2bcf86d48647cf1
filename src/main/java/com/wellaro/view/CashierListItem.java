/*
 * Renders one cashier with edit and delete buttons. Edit opens the detail screen with the cashier
 * model as an extra. Delete opens a confirmation dialog whose positive button posts a delete
 * command for this cashier. When the response echoes that command, the row shows a toast and sends
 * a Handler message (what 1, arg1 the cashier id) so the owning screen can remove the entry.
 * setData must therefore have supplied both the cashier and the handler beforehand. The context
 * must be a CashierActivity, because the response closes that activity's loading dialog.
 */
package com.wellaro.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.renvatec.ServiceCode;
import com.renvatec.cashier.CashierMgmtRequest;
import com.renvatec.cashier.PosUserModel;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;
import com.wellaro.dialog.CommonTipMaster;
import com.wellaro.ui.CashierActivity;
import com.wellaro.ui.CashierDetailActivity;

import common.SharedPreferencesManager;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

/**
 * @Description：收银员列表自定义组件
 */
public class CashierListItem extends RelativeLayout implements View.OnClickListener, CommandListener<CommandResponse> {
	
	// 上下文
	private Context mContext;
	// 收银员姓名
	private TextView nameTV;
	// 收银员用户名
	private TextView phoneTV;
	// 编辑按钮
	private Button modifyBtn;
	// 删除按钮
	private Button delBtn;
	// 提示
	private CommonTipMaster tip;
	// 收银员数据
	private PosUserModel cashierData;
	// 处理收银员删除的Handler
	private Handler delHandler;
	
	public CashierListItem(Context context) {
		this(context, null, 0);
	}

	public CashierListItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CashierListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// inflate数据项布局
		LayoutInflater.from(mContext).inflate(R.layout.winwin_cashier_list_item, this);
		nameTV = (TextView) findViewById(R.id.nameTV);
		phoneTV = (TextView) findViewById(R.id.phoneTV);
		modifyBtn = (Button) findViewById(R.id.modifyBtn);
		delBtn = (Button) findViewById(R.id.delBtn);
		modifyBtn.setOnClickListener(this);
		// Both buttons report to this row's onClick, which dispatches on the view id.
		delBtn.setOnClickListener(this);
	}
	
	/**
	 * @Description：设置数据
	 */
	public void setData(PosUserModel cashier, Handler delHandler){
		// The cashier may be null, in which case the texts are not set. The edit and delete
		// actions still read cashierData, however.
		cashierData = cashier;
		this.delHandler = delHandler;
		if(cashierData != null){
			nameTV.setText(cashierData.getContact_name());
			phoneTV.setText(cashierData.getUser_name());
		}
	}
	
	/**
	 * @Description：删除收银员
	 */
	protected void deleteCahierRequest() {
		// 构造命令对象
		CommandRequest comandRequest = new CommandRequest();
		comandRequest.setCommand(ServiceCode.CMD_CASHIER_MGMT);
		SharedPreferencesManager preferencesManager = new SharedPreferencesManager(mContext);
		CashierMgmtRequest cashierMgmtRequest = new CashierMgmtRequest();
		// 商户代码
		cashierMgmtRequest.setGoods_sn(preferencesManager.getString("merchant_sn_key", ""));
		// 删除操作
		cashierMgmtRequest.setOper_type(3);
		// 设置参数
		cashierMgmtRequest.setUser_sn(cashierData.getUser_sn());
		// 设置用户名
		cashierMgmtRequest.setUser_name(cashierData.getUser_name());
		// The request carries the merchant code from preferences together with this cashier's
		// user_sn and user_name, which identify the account to remove.
		comandRequest.setObject(cashierMgmtRequest);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST, ServiceCode.SERVER_URL, comandRequest, this);
		// 添加到volley请求队列
		VolleyManager.addRequest(request, this);
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Only shows a toast. The confirmation dialog stays open, so the user can confirm again or
		// cancel.
		ToastUtils.showShort("删除收银员失败，请重试。。。");
	}

	@Override
	public void onResponse(CommandResponse response) {
		// 关闭加载框
		((CashierActivity)mContext).closeLoadingProgressDialog();
		// Only a response echoing the management command triggers removal. The dialog is hidden
		// below in either case.
		if(ServiceCode.CMD_CASHIER_MGMT.equals(response.getCommand())){
			// 将数据在列表删除，发送Handler消息
			ToastUtils.showShort("已删除该收银员");
			Message message = new Message();
			message.what = 1;
			// arg1 carries the cashier id, which the receiving handler uses to find the entry to
			// drop.
			message.arg1 = cashierData.getId();
			delHandler.sendMessage(message);
		}
		if(tip != null){
			tip.hide();
		}
	}
	
	/**
	 * @Description：确认删除
	 */
	private OnClickListener delCashierListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The dialog is not hidden here. It stays open until the response arrives or the user
			// cancels.
			deleteCahierRequest();
		}
	};
	
	/**
	 * @Description：取消删除收银员
	 */
	private OnClickListener cancelListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(tip != null){
				tip.hide();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyBtn:
			Intent intent = new Intent(mContext, CashierDetailActivity.class);
			// The cashier model goes under the key "CapitalPayLogModel", so the detail screen must
			// read it back with exactly that key.
			intent.putExtra("CapitalPayLogModel", cashierData);
			mContext.startActivity(intent);
			break;
		case R.id.delBtn:
			// 删除收银员，弹出确认框
			tip = new CommonTipMaster(mContext);
			tip.setPositiveButton("确认", delCashierListener);
			tip.setNagetiveButton("取消", cancelListener);
			tip.setMessage("您真的需要删除该收银员吗？");
			tip.setTitle("确认删除");
			tip.show();
			break;
		default:
			break;
		}
	}
}
