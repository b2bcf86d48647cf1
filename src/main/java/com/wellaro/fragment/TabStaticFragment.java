/*
 * Shows one statistics page: a list of pay-log rows plus a total amount and a record count for the
 * range from startTime to endTime, in seconds. The owner sets the range with setTime before the
 * view exists, and onCreateView restores it from saved state when the page is recreated.
 * onCreateView then builds the list and adapter and immediately sends a POST through the Volley
 * queue. The answer arrives in onResponse, which refreshes the list and totals, or in
 * onErrorResponse, which only shows a toast.
 */
package com.wellaro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.renvatec.ServiceCode;
import com.renvatec.statics.CapitalPayLogReportModel;
import com.renvatec.statics.QueryCapitalPayLogReportRequest;
import com.renvatec.statics.QueryCapitalPayLogReportResponse;
import com.utils.DoubleFormatUtils;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;
import com.wellaro.adaptor.StaticsCashFlowAdaptor;

import common.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

public class TabStaticFragment extends Fragment implements CommandListener<CommandResponse>{

	private ListView listView;
	private TextView emptyTips;
	private TextView totalSumTV;
	private TextView payTotalTV;
	
	/**
	 * Range ends in seconds; -1 for both is what the custom tab carries until a range is picked.
	 */
	private int startTime;
	private int endTime;
	
	protected SharedPreferencesManager preferencesManager;
	
	private StaticsCashFlowAdaptor adpator;
	protected List<CapitalPayLogReportModel> dataList;
	
	private boolean isCustomDefine = false;
	
	public void setTime(int s, int e){
		startTime = s;
		endTime = e;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wpay_statics_tab_fragment,
				null);
		// 重建时恢复统计区间
		if (savedInstanceState != null) {
			// Saved values override whatever setTime was given, so a recreated page keeps the
			// range it last showed.
			setTime(savedInstanceState.getInt("startTime"), savedInstanceState.getInt("endTime"));
		}
		
		listView = (ListView) view.findViewById(R.id.listView);
		emptyTips = (TextView) view.findViewById(R.id.emptyTips);
		totalSumTV = (TextView) view.findViewById(R.id.totalSumTV);
		payTotalTV = (TextView) view.findViewById(R.id.payTotalTV);
		
		// The adapter keeps this list, so later updates change it in place and call
		// notifyDataSetChanged instead of replacing it.
		dataList = new ArrayList<CapitalPayLogReportModel>();
		adpator = new StaticsCashFlowAdaptor(getActivity(), dataList);
		
		listView.setAdapter(adpator);
		
		preferencesManager = new SharedPreferencesManager(getActivity());
		
		requestStaticsData();

		return view;
	}
	
	/**
	 * Needs preferencesManager, which only onCreateView creates, so it must not be called before
	 * this fragment's view has been built.
	 */
	public void requestStaticsData(){
		CommandRequest commandRequest = new CommandRequest();
		commandRequest.setCommand(ServiceCode.CMD_QUERY_CAPITAL_PAY_LOG_REPORT);
		QueryCapitalPayLogReportRequest request = new QueryCapitalPayLogReportRequest();
		// Merchant and login name come from shared preferences; missing keys send empty strings.
		request.setGoods_sn(preferencesManager.getString("merchant_sn_key", ""));
		request.setStart(startTime);
		request.setEnd(endTime);
		request.setUser_name(preferencesManager.getString("login_name_key", ""));
		commandRequest.setObject(request);

		GsonRequest<CommandResponse> gsonRequest = new GsonRequest<CommandResponse>(
				Method.POST, ServiceCode.SERVER_URL, commandRequest, this);
		// This fragment is passed both to the request and to the queue, so its onResponse and
		// onErrorResponse receive the outcome.
		VolleyManager.addRequest(gsonRequest, this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("startTime", startTime);
		outState.putInt("endTime", endTime);
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		ToastUtils.showShort("获取统计数据失败，请重试！");
	}

	@Override
	public void onResponse(CommandResponse commandResponse) {
		// Responses carrying any other command are ignored.
		if (ServiceCode.CMD_QUERY_CAPITAL_PAY_LOG_REPORT.equals(commandResponse.getCommand())) {
			QueryCapitalPayLogReportResponse response = (QueryCapitalPayLogReportResponse) commandResponse
					.getObject();
			
			// A null log list and an empty one both count as no data.
			if(null == response.getPayLogs() || response.getPayLogs().isEmpty()){
				// 请求无数据
				emptyTips.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				
				payTotalTV.setText("￥0.0");
				totalSumTV.setText("0");
				
				adpator.notifyDataSetChanged();
			}else{
				dataList.clear();
				dataList.addAll(response.getPayLogs());
				listView.setVisibility(View.VISIBLE);
				emptyTips.setVisibility(View.GONE);
				
				// getTotalFee is divided by 100 before formatting, so 12345 shows as 123.45; if
				// the formatted text starts with '.', as '.50' would, a leading 0 is added.
				String totalfee = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(response.getTotalFee()+"")/100);
				if (totalfee.startsWith(".")) {
					totalfee = "0" + totalfee;
				}
				payTotalTV.setText("￥" + totalfee);
				totalSumTV.setText(response.getTotal()+"");
				adpator.notifyDataSetChanged();
			}
		}
	}

}
