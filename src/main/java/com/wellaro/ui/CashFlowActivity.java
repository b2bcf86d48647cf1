/*
 * Lists one day's capital flow records for the logged-in merchant and shows their total. Every
 * query goes through requestData, which sends the selected day as a start and end second range,
 * together with payStatus and an optional order number. onResponse or onErrorResponse then refill
 * dataList, the adapter and the total. The paid and unpaid tabs, the date picker, pull-to-refresh,
 * the search button and typing a six-character order number all just change dateAndTime or
 * payStatus and call requestData again.
 */
package com.wellaro.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvatec.ServiceCode;
import com.renvatec.common.CapitalPayLogModel;
import com.renvatec.paylog.QueryCapitalLogRequest;
import com.renvatec.paylog.QueryCapitalLogResponse;
import com.utils.Constants;
import com.utils.ConvertDate;
import com.utils.DoubleFormatUtils;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;
import com.wellaro.adaptor.CashFlowAdaptor;

import common.AppActivityManager;
import common.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

public class CashFlowActivity extends BaseFragmentActivity implements View.OnClickListener, CommandListener<CommandResponse>, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView listView;
	private TextView payedTV;
	private TextView notPayedTV;
	private LinearLayout dateLayout;
	private TextView dateTV;
	private TextView payTotalSumTV;
	private TextView emptyTips;
	private EditText orderNumEdit;
	private ImageView searchBtn;

	/**
	 * The selected day; requestData resets its time to midnight in place, so after any query it
	 * holds the start of a day.
	 */
	private Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
	/**
	 * Must be set before MyDatePickerDialog is built, because its constructor reads it as the
	 * title.
	 */
	private String dateDialogTitle;

	/**
	 * Backs the adapter; it is cleared and refilled in place so the adapter's reference stays
	 * valid.
	 */
	private List<CapitalPayLogModel> dataList;
	private CashFlowAdaptor adpator;
	private SharedPreferencesManager preferencesManager;
	private String orderNum = null;
	/** 选中的支付状态：1 已支付，0 未支付，每次查询都按它 */
	private int payStatus = Constants.PAY_STATUS_SUCCESS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpay_cashflow_fragment);
		initTile();

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		payedTV = (TextView) findViewById(R.id.payedTV);
		notPayedTV = (TextView) findViewById(R.id.notPayedTV);
		dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
		dateTV = (TextView) findViewById(R.id.dateTV);
		payTotalSumTV = (TextView) findViewById(R.id.payTotalSumTV);
		emptyTips = (TextView) findViewById(R.id.emptyTips);
		orderNumEdit = (EditText) findViewById(R.id.orderNumEdit);
		searchBtn = (ImageView) findViewById(R.id.searchBtn);

		searchBtn.setOnClickListener(this);
		orderNumEdit.addTextChangedListener(new EditChangedListener());

		payedTV.setOnClickListener(this);
		notPayedTV.setOnClickListener(this);
		dateLayout.setOnClickListener(this);

		dataList = new ArrayList<CapitalPayLogModel>();
		adpator = new CashFlowAdaptor(this, dataList);
		listView.setAdapter(adpator);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);

		// 只允许下拉刷新
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// Supplies the merchant and login names sent with every query, so it is created before
		// initData fires the first request.
		preferencesManager = new SharedPreferencesManager(this);

		initData();
	}

	protected void initTile() {
		setTitleBarTitle("流水");

		setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}

	private void initData() {
		dateTV.setText("今天");
		// The first query covers today, with payStatus's default and no order number.
		dateAndTime.setTime(new Date());
		requestData(null, payStatus, dateAndTime);
	}

	void show_date() {
		DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				dateAndTime.set(Calendar.YEAR, year);
				dateAndTime.set(Calendar.MONTH, monthOfYear);
				dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				Calendar c = Calendar.getInstance();
				c.setTime(new Date());
				// Shows 今天 when the picked date is today; other dates get the Chinese date string,
				// which onClick later parses back.
				if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == monthOfYear && c.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
					dateTV.setText("今天");
				} else {
					dateTV.setText(ConvertDate.dateToStr_ch(dateAndTime.getTime()));
				}
				// Picking a date drops any typed order number from the query.
				requestData(null, payStatus, dateAndTime);
			}
		};
		MyDatePickerDialog dataPicker = new MyDatePickerDialog(this, R.style.Lightdialog, d, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH),
				dateAndTime.get(Calendar.DAY_OF_MONTH));
		dataPicker.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dateLayout:
			// The label is the source of the date: 今天 means now, and anything else is parsed from
			// the format that show_date writes.
			String dateStr = dateTV.getText().toString();
			Date date = null;
			if ("今天".equals(dateStr)) {
				date = new Date();
			} else {
				date = ConvertDate.strToDate_ch(dateStr);
			}
			dateAndTime.setTime(date);

			// 设置日期显示框头
			dateDialogTitle = "";
			dateDialogTitle = ConvertDate.dateToStr_ch(date);
			// The title becomes the date string, a space, then the weekday.
			dateDialogTitle += " " + ConvertDate.getWeekOfDay(dateAndTime);
			show_date();
			break;
		case R.id.searchBtn:
			// Searches with whatever text is typed, of any length, unlike the automatic
			// six-character search.
			String orderNum = orderNumEdit.getText().toString();
			requestData(orderNum, payStatus, dateAndTime);
			break;
		case R.id.payedTV:
			targetItem(payedTV, true);
			targetItem(notPayedTV, false);
			payStatus = Constants.PAY_STATUS_SUCCESS;
			requestData(null, payStatus, dateAndTime);
			break;
		case R.id.notPayedTV:
			targetItem(notPayedTV, true);
			targetItem(payedTV, false);
			// 0 selects unpaid; the tab styles are swapped before the query, so the highlight
			// changes even if the request fails.
			payStatus = 0;
			requestData(null, payStatus, dateAndTime);
			break;
		}
	}

	private void targetItem(TextView tv, boolean isSelected) {
		if (isSelected) {
			tv.setBackgroundResource(R.drawable.shape_square_blue);
			tv.setTextColor(getResources().getColor(R.color.cashflow_white));
		} else {
			tv.setBackgroundResource(R.drawable.shape_square);
			tv.setTextColor(getResources().getColor(R.color.cashflow_black));
		}
	}

	/**
	 * 请求数据
	 * 
	 * @param tradeNo
	 * @param payStatus
	 * @param calendar
	 */
	protected void requestData(String tradeNo, int payStatus, Calendar calendar) {
		CommandRequest commandRequest = new CommandRequest();
		commandRequest.setCommand(ServiceCode.CMD_CAPITAL_LOG);

		// 设置当天的起始与结束时间 , 以时间戳标识
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		// Seconds since the epoch; milliseconds are not cleared but drop out in the integer
		// division.
		int startTime = (int) (calendar.getTimeInMillis() / 1000);
		int DEFAULT_DURATIONS = 24 * 60 * 60;
		// The end is the last second of the same day: a start of S gives an end of S + 86399.
		int endTime = startTime + DEFAULT_DURATIONS - 1;

		QueryCapitalLogRequest queryPayLogRequest = new QueryCapitalLogRequest();
		// Empty strings are sent when the stored merchant or login name is missing.
		queryPayLogRequest.setGoods_sn(preferencesManager.getString("merchant_sn_key", ""));
		queryPayLogRequest.setOper_user_name(preferencesManager.getString("login_name_key", ""));
		// Null sends no order-number filter.
		queryPayLogRequest.setOut_trade_no(tradeNo);
		queryPayLogRequest.setPay_status(payStatus);
		queryPayLogRequest.setStart(startTime);
		queryPayLogRequest.setEnd(endTime);

		commandRequest.setObject(queryPayLogRequest);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Request.Method.POST, ServiceCode.SERVER_URL, commandRequest, this);
		VolleyManager.addRequest(request, this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Stops the pull-to-refresh spinner even when the request fails.
		listView.onRefreshComplete();
		// 不再显示上一次查询（如前一天）的流水与合计
		dataList.clear();
		adpator.notifyDataSetChanged();
		payTotalSumTV.setText("￥0.0");
		ToastUtils.showShort("获取流水失败，请重试！");
	}

	@Override
	public void onResponse(CommandResponse response) {
		// Stops the refresh animation first, whatever command the reply carries.
		listView.onRefreshComplete();
		if (ServiceCode.CMD_CAPITAL_LOG.equals(response.getCommand())) {

			QueryCapitalLogResponse payLogResponse = (QueryCapitalLogResponse) response.getObject();
			// Both branches start from an empty list, so rows from an earlier query never mix with
			// new ones.
			dataList.clear();
			if (payLogResponse.getCapitalLogs() != null && !payLogResponse.getCapitalLogs().isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				emptyTips.setVisibility(View.GONE);
				dataList.addAll(payLogResponse.getCapitalLogs());

				// The total fee is divided by 100, so 12345 is shown as 123.45.
				String total = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(payLogResponse.getTotalFee() + "") / 100);
				// Adds a leading zero if the formatter returns something like ".50" for a total
				// under one.
				if (total.startsWith(".")) {
					total = "0" + total;
				}
				payTotalSumTV.setText("￥" + total);
				adpator.notifyDataSetChanged();
			} else {
				// With no records, the empty tip replaces the list and the total shows zero.
				emptyTips.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				payTotalSumTV.setText("￥0.0");
				adpator.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onLastItemVisible() {
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the refresh header with the current date and time, then reloads the selected day
		// without an order number.
		String label = ConvertDate.datetimeToStr(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		requestData(null, payStatus, dateAndTime);
	}

	/**
	 * A date picker whose title shows the date and weekday and follows the wheels while they
	 * scroll.
	 */
	class MyDatePickerDialog extends DatePickerDialog {

		public MyDatePickerDialog(Context context, int theme, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
			super(context, theme, callBack, year, monthOfYear, dayOfMonth);
			setTitle(dateDialogTitle);
		}

		@Override
		protected void onStop() {
			// 不调用DatePickerDialog的onStop方法
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			// 滚动中的日期只用于标题，确定后才由 onDateSet 写入 dateAndTime
			Calendar scrolled = (Calendar) dateAndTime.clone();
			scrolled.set(year, month, day);
			dateDialogTitle = ConvertDate.dateToStr_ch(scrolled.getTime());
			dateDialogTitle += " " + ConvertDate.getWeekOfDay(scrolled);
			setTitle(dateDialogTitle);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// PullToRefreshListView counts its refresh header as position 0, so the first record
		// arrives as position 1.
		CapitalPayLogModel model = dataList.get(position - 1);

		Intent intent = new Intent(this, DealDetailActivity.class);
		// Passed as an extra, which needs CapitalPayLogModel to be Serializable or Parcelable.
		intent.putExtra("CapitalPayLogModel", model);
		startActivity(intent);
	}

	/**
	 * 监听订单号字符变化
	 */
	class EditChangedListener implements TextWatcher {
		private final int charMaxNum = 6;
		/**
		 * True while the list shows all orders; false after an automatic order-number search.
		 */
		private boolean isAll = true;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Typing the sixth character searches that number; deleting back to five while isAll
			// is false reloads all orders; lengths above six, and further edits below six, send
			// nothing.
			if (s.length() == charMaxNum) {
				isAll = false;
				requestData(s.toString(), payStatus, dateAndTime);
			} else if (s.length() < charMaxNum && !isAll) {
				isAll = true;
				requestData(null, payStatus, dateAndTime);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
