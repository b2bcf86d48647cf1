/*
 * Waits up to 60 seconds for a customer payment, showing a countdown and a logo for Alipay or
 * WeChat Pay. The countdown timer posts an order query whenever its remaining whole seconds are a
 * multiple of 5. It builds that request once from the stored merchant key and the model's trade
 * numbers. A reply with the query command marks the payment done, stops the timer, plays a success
 * sound and opens DealDetailActivity with the returned log before closing. If the timer finishes
 * first, a failure toast shows and the screen closes.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ServiceCode;
import com.renvatec.common.CapitalPayLogModel;
import com.renvatec.paystatusquery.OrderQueryRequest;
import com.renvatec.paystatusquery.OrderQueryResponse;
import com.utils.Constants;
import com.utils.SoundManager;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;
import com.wellaro.AppContext;

import common.AppActivityManager;
import common.SharedPreferencesManager;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

/**
 * 等待用户支付
 */
public class WaitForUserPayingActivity extends BaseFragmentActivity implements CommandListener<CommandResponse>{

	/**
	 * Built on the first poll and reused by every later poll.
	 */
	private CommandRequest queryComandRequest;
	private TextView waitingText;
	private TextView waitingTime;
	private ImageView payTypeLogo;
	SharedPreferencesManager preferencesManager;
	/**
	 * Total wait in milliseconds; the timer ticks every 1000 ms.
	 */
	private int TIME_TOTAL = 60000;
	private TimeCount timeCount;
	private CapitalPayLogModel capitalPayLogModel;
	/**
	 * Set on a successful reply so that onFinish shows no failure toast.
	 */
	private boolean payStatus = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTtile();
		setContentView(R.layout.wpay_waiting_for_paying_acivity);
		waitingText = (TextView) findViewById(R.id.waitingText);
		waitingTime = (TextView) findViewById(R.id.waitingTime);
		payTypeLogo = (ImageView) findViewById(R.id.payTypeLogo);
		preferencesManager = new SharedPreferencesManager(this);
		timeCount = new TimeCount(TIME_TOTAL, 1000);
		capitalPayLogModel = (CapitalPayLogModel) getIntent().getExtras().get("CapitalPayLogModel");
		// Any pay type other than Constants.PAY_ALIPAY shows the WeChat logo.
		if(capitalPayLogModel.getPay_type() == Constants.PAY_ALIPAY) {
			payTypeLogo.setBackgroundResource(R.drawable.icon_alipay);
		} 
		else {
			payTypeLogo.setBackgroundResource(R.drawable.weixin_pay);
		}
		timeCount.start();
	}
	
	protected void initTtile() {
		setTitleBarTitle("等待用户输入密码");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开界面后不再查询，也不再提示付款失败
		timeCount.cancel();
	}
	
	protected void makeQueryRequest() {
		queryComandRequest = new CommandRequest();
		queryComandRequest.setCommand(ServiceCode.CMD_WECHAT_ORDER_QUERY);
		OrderQueryRequest orderQueryRequest = new OrderQueryRequest();
		// Falls back to an empty string when no merchant key is stored.
		orderQueryRequest.setGoodsSn(preferencesManager.getString("merchant_sn_key", ""));
		orderQueryRequest.setOutTradeNo(capitalPayLogModel.getOut_trade_no());
		orderQueryRequest.setTransactionId(capitalPayLogModel.getTransaction_id());
		queryComandRequest.setObject(orderQueryRequest);
	}
	
	class TimeCount extends CountDownTimer {       
		  public TimeCount(long millisInFuture, long countDownInterval) {           
			  super(millisInFuture, countDownInterval);    //参数依次为总时长,和计时的时间间隔        
		  }        
		  @Override       
		  public void onFinish() {           
			  if(!payStatus) {
				  ToastUtils.showLong("客户付款失败，请重新生成订单！");
				  AppActivityManager.getAppManager().finishActivity();
			  }
		  }        
		
		  @Override        
		  public void onTick(long millisUntilFinished){ 
			  // Whole seconds left, truncated: 45000 ms gives 45, which triggers a query, while
			  // 44990 ms gives 44, which does not.
			  int time = (int) (millisUntilFinished / 1000);
			  waitingTime.setText("("+time+")");
			  // 每5秒查询一次订单状态
			  if(time % 5 == 0) {
				  if(queryComandRequest == null) {
					  makeQueryRequest();
				  }
				  GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Request.Method.POST, ServiceCode.SERVER_URL,queryComandRequest, WaitForUserPayingActivity.this);
				  // The timer instance is the second argument here, while the activity receives
				  // the response as listener.
				  VolleyManager.addRequest(request, this);
			  }        
		  }    
		} 


	/**
	 * Errors are ignored, and the next query goes out on a later multiple-of-5 tick.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(CommandResponse response) {	
		String command = response.getCommand();
		// A reply that comes once this screen is closing (after an earlier success, or after the
		// user left) is ignored.
		if(ServiceCode.CMD_WECHAT_ORDER_QUERY.equals(command) && !isFinishing()) {
			// Set before cancelling the timer, so a late onFinish cannot report failure.
			payStatus = true;
			timeCount.cancel();
			new Thread(new Runnable(){

				@Override
				public void run() {
					// Uses the application context, which stays valid while this activity
					// finishes.
					SoundManager soundManage = new SoundManager(AppContext.getContext());
					//载入音乐文件
					soundManage.setRawResource(R.raw.pay_success1);
					//播放刚才所载入的声音
					soundManage.playBeepSoundAndVibrate();
				}
			}).start();
			// Assumes the payload of this command is an OrderQueryResponse.
			OrderQueryResponse orderQueryResponse = (OrderQueryResponse) response.getObject();
			Intent intent = new Intent(WaitForUserPayingActivity.this, DealDetailActivity.class);
			intent.putExtra("CapitalPayLogModel", orderQueryResponse.getCapitalPayLog());
			startActivity(intent);
			// Closes through AppActivityManager, leaving DealDetailActivity showing.
			AppActivityManager.getAppManager().finishActivity();
		}
	}
}
