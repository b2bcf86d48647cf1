/*
 * Shows the merchant's cashier list and keeps it current. On each onStart and each pull-down
 * refresh, requestData posts a CMD_CASHIER_MGMT command with oper_type 0 and the merchant serial
 * from shared preferences. onResponse then either refills dataList, the list the adapter was built
 * on, or swaps the ListView for the empty-state text. The adapter also receives a Handler that
 * removes entries from the same dataList by id. The title bar's add button opens
 * CashierDetailActivity.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvatec.ServiceCode;
import com.renvatec.cashier.CashierMgmtRequest;
import com.renvatec.cashier.CashierMgmtResponse;
import com.renvatec.cashier.PosUserModel;
import com.utils.ConvertDate;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;
import com.wellaro.adaptor.CashierAdaptor;

import common.AppActivityManager;
import common.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

public class CashierActivity extends BaseFragmentActivity implements OnClickListener, CommandListener<CommandResponse>,
		OnRefreshListener<ListView>, OnLastItemVisibleListener, OnItemClickListener {

	private PullToRefreshListView listView;
	private CashierAdaptor adpator;

	private SharedPreferencesManager preferencesManager;
	/**
	 * Backing list shared with CashierAdaptor. It is refilled in place with clear then addAll, so
	 * the adapter keeps the same reference and notifyDataSetChanged is enough to redraw.
	 */
	private List<PosUserModel> dataList;

	private TextView emptyTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTtile();
		setContentView(R.layout.winwin_cashier_main_activity);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		emptyTips = (TextView) findViewById(R.id.emptyTips);
		emptyTips.setVisibility(View.GONE);
		setTitleBarRightImageAndListener(R.drawable.icon_add, this);
		dataList = new ArrayList<PosUserModel>();
		// The handler passed here is the one defined below, so messages sent through it edit this
		// same dataList.
		adpator = new CashierAdaptor(this, dataList, handler);
		listView.setAdapter(adpator);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);
		// Only pull-from-start is enabled, so onRefresh fires only when the user pulls down from
		// the top.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		preferencesManager = new SharedPreferencesManager(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading here rather than in onCreate reloads the list each time the activity comes back
		// to the foreground, for example after CashierDetailActivity closes following a save.
		requestData();
	}

	protected void requestData() {
		CommandRequest commandRequest = new CommandRequest();
		commandRequest.setCommand(ServiceCode.CMD_CASHIER_MGMT);

		CashierMgmtRequest cashierMgmtRequest = new CashierMgmtRequest();
		cashierMgmtRequest.setGoods_sn(preferencesManager.getString("merchant_sn_key", ""));
		// This screen sends oper_type 0 to load the list; CashierDetailActivity sends 1 or 2 for
		// its submits.
		cashierMgmtRequest.setOper_type(0);
		commandRequest.setObject(cashierMgmtRequest);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
				ServiceCode.SERVER_URL, commandRequest, this);
		VolleyManager.addRequest(request, this);
	}

	protected void initTtile() {
		setTitleBarTitle(R.string.cashier_main_title);
		setTitleBarLeftImageAndListener(R.drawable.back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightTitleLayout: {
			// No extra is attached, so CashierDetailActivity opens with intentData null, using its
			// add title and oper_type 1.
			Intent intent = new Intent(this, CashierDetailActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// The refresh header is released first in both callbacks, so a failed request never leaves
		// the spinner running.
		listView.onRefreshComplete();
		ToastUtils.showShort("收银员查询失败，请刷新重试！");
	}

	@Override
	public void onResponse(CommandResponse response) {
		listView.onRefreshComplete();
		// Responses for other commands only end the refresh and change nothing else.
		if (ServiceCode.CMD_CASHIER_MGMT.equals(response.getCommand())) {
			CashierMgmtResponse cashierMgmtResponse = (CashierMgmtResponse) response.getObject();
			listView.setVisibility(View.VISIBLE);
			emptyTips.setVisibility(View.GONE);
			adpator.notifyDataSetChanged();
			// A null or empty cashier list hides the ListView and shows emptyTips instead.
			if (cashierMgmtResponse.getCashiers() == null || cashierMgmtResponse.getCashiers().isEmpty()) {
				emptyTips.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				adpator.notifyDataSetChanged();
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyTips.setVisibility(View.GONE);
				// The list is replaced whole rather than merged, so entries the server no longer
				// returns disappear.
				dataList.clear();
				dataList.addAll(cashierMgmtResponse.getCashiers());
				adpator.notifyDataSetChanged();
			}
		}
	}

	// Removes the cashier whose id arrives in arg1 of a message with what == 1
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				final int delId = msg.arg1;
				// An id of 0 is ignored. Otherwise a linear search removes the first entry with
				// that id. For example, arg1 7 against ids [3, 7, 9] removes index 1, and an id
				// with no match changes nothing.
				if (delId != 0) {
					int index = -1;
					for (int i = 0; i < dataList.size(); i++) {
						if (dataList.get(i).getId() == delId) {
							index = i;
							break;
						}
					}
					if (index > -1) {
						dataList.remove(index);
						adpator.notifyDataSetChanged();
					}
				}
			}
		}
	};

	@Override
	public void onLastItemVisible() {

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the header's last-updated label with the current time, formatted by ConvertDate,
		// before reloading.
		String text = ConvertDate.datetimeToStr(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
