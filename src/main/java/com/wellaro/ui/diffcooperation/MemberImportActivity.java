/*
 * Loads and lists the members imported for the current merchant. onCreate binds the header views
 * and an initially empty list that the adapter shares, then initData posts a single query command
 * and shows a loading dialog. The Volley callbacks both close that dialog. onResponse appends the
 * returned items to the shared list and refreshes the adapter, while onErrorResponse only shows a
 * toast. The merchant code is read from shared preferences, so preferencesManager has to exist
 * before initData runs.
 */
package com.wellaro.ui.diffcooperation;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ServiceCode;
import com.renvatec.diffuserexportimport.DiffUserExportImportItem;
import com.renvatec.diffuserexportimport.DiffUserExportImportRequest;
import com.renvatec.diffuserexportimport.DiffUserExportImportResponse;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;

import common.AppActivityManager;
import common.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

/**
 * @Description：会员导入
 */
public class MemberImportActivity extends BaseFragmentActivity implements CommandListener<CommandResponse> {

	// 会员资料列表框
	private ListView listView;
	// 数据适配器
	private DiffCooperationAdaptor adpator;
	// 数据列表
	protected List<DiffUserExportImportItem> dataList;
	// 本地配置存储
	protected SharedPreferencesManager preferencesManager;
	
	// 标题商家名称
	private TextView titleMerchantNameTV;
	// 标题会员数
	private TextView titleNumTV;
	// 标题共享消费
	private TextView titleConsumMoneyTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpay_diff_co_export_import_fragment);

		initTitle();
		
		listView = (ListView) findViewById(R.id.listView);
		titleMerchantNameTV = (TextView) findViewById(R.id.titleMerchantNameTV);
		titleNumTV = (TextView) findViewById(R.id.titleNumTV);
		titleConsumMoneyTV = (TextView) findViewById(R.id.titleConsumMoneyTV);
		
		// The adapter keeps a reference to this list, so it must be created first. Later results
		// are added to this same instance rather than replacing it.
		dataList = new ArrayList<DiffUserExportImportItem>();

		adpator = new DiffCooperationAdaptor(this, dataList, 0);
		listView.setAdapter(adpator);
		// This has to be set before initData is called below, because initData reads the merchant
		// code through it.
		preferencesManager = new SharedPreferencesManager(this);
		titleNumTV.setText("导入会员数");

		initData();
	}
	
	/**
	 * @Description：初始化标题
	 */
	public void initTitle(){
		setTitleBarTitle(R.string.import_member_title);
		setTitleBarLeftImageAndListener(R.drawable.back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The back arrow closes the screen through the app-wide activity manager
						// rather than calling finish directly.
						AppActivityManager.getAppManager().finishActivity();
					}
				});
	}

	public void initData() {
		// 构造命令对象
		CommandRequest comandRequest = new CommandRequest();
		comandRequest.setCommand(ServiceCode.CMD_QUERY_DIFF_USER);
		DiffUserExportImportRequest diffUserExportImRequest = new DiffUserExportImportRequest();
		// 设置参数
		diffUserExportImRequest.setGoods_sn(preferencesManager.getString("merchant_sn_key", ""));
		// 设置查询类型，0代表导入
		diffUserExportImRequest.setQuery_type(0);
		// The command name carries the operation and the request object carries its parameters.
		// Every call goes as a POST to the same server URL, with this activity as the listener for
		// both outcomes.
		comandRequest.setObject(diffUserExportImRequest);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST, ServiceCode.SERVER_URL, comandRequest, this);
		// 添加到volley请求队列
		VolleyManager.addRequest(request, this);
		// 显示进度对话框
		showLoadingProgressDialog();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		closeLoadingProgressDialog();
		ToastUtils.showShort("获取导入会员失败，请重试！");
	}

	@Override
	public void onResponse(CommandResponse response) {
		// 关闭加载框
		closeLoadingProgressDialog();
		// Only a response that echoes the query command is handled. Any other command is ignored,
		// apart from the dialog being closed.
		if (ServiceCode.CMD_QUERY_DIFF_USER.equals(response.getCommand())) {
			DiffUserExportImportResponse diffUserExportImport = (DiffUserExportImportResponse)response.getObject();
			List<DiffUserExportImportItem> exportImportList = diffUserExportImport.getDiffUsers();
			// A null or empty result leaves the list as it is. A non-empty one is appended, so
			// running the query again would add the same members a second time.
			if (null != exportImportList && exportImportList.size() > 0) {
				dataList.addAll(exportImportList);
				adpator.notifyDataSetChanged();
			}
		}
	}
}
