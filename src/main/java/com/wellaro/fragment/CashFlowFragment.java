/*
 * Shows one day's capital flow records, filtered by pay status and optionally by order number, in
 * a pull-to-refresh list with the day's total. Every trigger feeds into requestData: the first
 * load, a date pick, a status tab, the search button, a six-character order number and a
 * pull-down. requestData turns the shared dateAndTime into a midnight-to-midnight range and posts
 * one Volley request with this fragment as its listener. onResponse replaces the list contents and
 * the total, onErrorResponse empties them, and tapping a row opens DealDetailActivity with that
 * record.
 */
package com.wellaro.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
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
import com.wellaro.ui.DealDetailActivity;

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

/**
 * 资金流水
 *
 */
public class CashFlowFragment extends Fragment implements View.OnClickListener,CommandListener<CommandResponse>,PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener,AdapterView.OnItemClickListener{
	/** 已支付 **/
	private TextView payedTV;  
	/** 未支付 **/ 
	private TextView notPayedTV;
	/** 支付总额 **/ 
	private TextView payTotalSumTV;
	/** 日期切换箭头 **/ 
	private LinearLayout dateLayout;
	/** 日期 **/ 
	private TextView dateTV;
	/** 搜索 **/ 
	private ImageView searchBtn;
	/** 订单号 **/ 
	private EditText orderNumEdit;
	private PullToRefreshListView listView;
	/** 数据源 **/
	private List<CapitalPayLogModel> dataList;
	/**
	 * Holds the selected day for every query. requestData resets its time to midnight in place,
	 * and only a confirmed date in the picker moves it.
	 */
	private Calendar dateAndTime=Calendar.getInstance(Locale.CHINA);
	
	private CashFlowAdaptor adpator;
	private SharedPreferencesManager preferencesManager;
	
	private String orderNum = null;//订单号
	/** 选中的支付状态：1 已支付，0 未支付，每次查询都按它 */
	private int payStatus = Constants.PAY_STATUS_SUCCESS;
	/**
	 * Title of the date picker; onClick builds it before the picker is created, and onDateChanged
	 * rewrites it as the user scrolls.
	 */
	private String dateDialogTitle;
	
	private TextView emptyTips;//若有内容，则不显示
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wpay_cashflow_fragment, null);
		
		listView = (PullToRefreshListView)view.findViewById(R.id.listView);
		payedTV = (TextView)view.findViewById(R.id.payedTV);
		notPayedTV = (TextView)view.findViewById(R.id.notPayedTV);
		dateLayout = (LinearLayout)view.findViewById(R.id.dateLayout);
		dateTV=(TextView)view.findViewById(R.id.dateTV);
		payTotalSumTV=(TextView)view.findViewById(R.id.payTotalSumTV);
		emptyTips = (TextView)view.findViewById(R.id.emptyTips);
	    orderNumEdit=(EditText)view.findViewById(R.id.orderNumEdit);
	    searchBtn=(ImageView)view.findViewById(R.id.searchBtn);
	    searchBtn.setOnClickListener(this);
	    //添加事件监听器
	    orderNumEdit.addTextChangedListener(new EditChangedListener());
		
		payedTV.setOnClickListener(this);
		notPayedTV.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		dataList = new ArrayList<CapitalPayLogModel>();
		//适配器配置
		adpator = new CashFlowAdaptor(getActivity(), dataList);
		listView.setAdapter(adpator);
		
		//下拉刷新事件监听
		listView.setOnRefreshListener(this);
		//滑到底部事件监听
		listView.setOnLastItemVisibleListener(this);
		//设置触发点击事件
		listView.setOnItemClickListener(this);
		//设置刷新模式为仅下拉刷新
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		// Must exist before initData, because requestData reads the merchant identifier from it.
		preferencesManager = new SharedPreferencesManager(getActivity());
		initData();
		return view;
	}
	
	/**
	 * The first query covers today with the default pay status and no order number.
	 */
	private void initData(){
		dateTV.setText("今天");
		dateAndTime.setTime(new Date());
		requestData(null, payStatus,dateAndTime);
	}
	
    void show_date() {

    	DatePickerDialog.OnDateSetListener d =new DatePickerDialog.OnDateSetListener() {         
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
            	// Only year, month and day change here; requestData then clears the time of day.
            	dateAndTime.set(Calendar.YEAR, year); 
            	dateAndTime.set(Calendar.MONTH, monthOfYear); 
            	dateAndTime.set(Calendar.DATE, dayOfMonth); 
            	
            	 Calendar c=Calendar.getInstance();
            	  c.setTime(new Date());
            	  
            	  // The label reads 今天 when the picked day equals the device's current date.
            	  // Otherwise it holds the text from ConvertDate.dateToStr_ch, which onClick later
            	  // parses back with strToDate_ch.
            	  if(c.get(Calendar.YEAR)==year && c.get(Calendar.MONTH)==monthOfYear && c.get(Calendar.DATE)==dayOfMonth){
            		  dateTV.setText("今天");
            	  }else{
            		  dateTV.setText(ConvertDate.dateToStr_ch(dateAndTime.getTime()));
            	  }
        		 
        			
        			requestData(null, payStatus,dateAndTime);
      }                  
 };  
		// The picker opens on the day held in dateAndTime and takes dateDialogTitle as its title,
		// so onClick must set both first.
		MyDatePickerDialog dataPicker = new MyDatePickerDialog(getActivity(),
				R.style.Lightdialog,d,
				dateAndTime.get(Calendar.YEAR),dateAndTime.get(Calendar.MONTH),
				dateAndTime.get(Calendar.DAY_OF_MONTH));    
               
 dataPicker.show();  
 
 }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.dateLayout:
			// dateAndTime is rebuilt from the label: 今天 maps to the current time, and any other
			// text is parsed with the counterpart of the formatter that onDateSet used to write
			// it.
			String dateStr = dateTV.getText().toString();
			Date  date = null;
			if("今天".equals(dateStr)){
				date = new Date();
			}else{
				date = ConvertDate.strToDate_ch(dateStr);
			}
			
			dateAndTime.setTime(date);
			dateDialogTitle = "";
			dateDialogTitle = ConvertDate.dateToStr_ch(date);
			dateDialogTitle +=" "+ConvertDate.getWeekOfDay(dateAndTime);
            
			show_date();
			
			break;
        case R.id.searchBtn:
        	// The raw field text is sent as the order number, whatever its length, unlike the
        	// six-character rule in EditChangedListener.
        	String orderNum = orderNumEdit.getText().toString();
        	requestData(orderNum, payStatus,dateAndTime);
			break;
		// Swaps the highlight and queries the records of the selected pay status.
		case R.id.payedTV:
			targetItem(payedTV,true);
			targetItem(notPayedTV,false);
			payStatus = Constants.PAY_STATUS_SUCCESS;
			requestData(null, payStatus,dateAndTime);
			break;
		case R.id.notPayedTV:
			targetItem(notPayedTV,true);
			targetItem(payedTV,false);
			payStatus = 0;
			requestData(null, payStatus,dateAndTime);
			break;
		}
	}
	/**
	 * 切换控件
	 * @param tv
	 * @param isSelected
	 */
	private void targetItem(TextView tv,boolean isSelected){
		if(isSelected){
			tv.setBackgroundResource(R.drawable.shape_square_blue);
			tv.setTextColor(getResources().getColor(R.color.cashflow_white));
		}else{
			tv.setBackgroundResource(R.drawable.shape_square);
			tv.setTextColor(getResources().getColor(R.color.cashflow_black));
		}
	}
	
	protected void requestData(String tradeNo,int payStatus,Calendar calendar) {
		CommandRequest commandRequest = new CommandRequest();
		commandRequest.setCommand(ServiceCode.CMD_CAPITAL_LOG);
		// This mutates the caller's Calendar, which is dateAndTime in every call here, so the
		// shared day loses its time of day. Milliseconds are not cleared, but the division below
		// drops them.
		calendar.set(Calendar.HOUR_OF_DAY, 0); 
		calendar.set(Calendar.MINUTE, 0); 
		calendar.set(Calendar.SECOND, 0); 
		
		int startTime = (int) (calendar.getTimeInMillis()/1000L);
		// 86340+60-1 is 86399, so the range runs from 00:00:00 to 23:59:59 of the same day; a
		// start of S seconds gives an end of S+86399.
		int endTime = startTime+86340+60-1;
		QueryCapitalLogRequest queryPayLogRequest = new QueryCapitalLogRequest();
		// Records are scoped by the identifier saved in preferences under merchant_sn_key; tradeNo
		// is null for an unfiltered query.
		queryPayLogRequest.setGoods_sn(preferencesManager.getString("merchant_sn_key",""));
		queryPayLogRequest.setOut_trade_no(tradeNo);
		queryPayLogRequest.setPay_status(payStatus);
		queryPayLogRequest.setStart(startTime);
		queryPayLogRequest.setEnd(endTime);
		commandRequest.setObject(queryPayLogRequest);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(
				Request.Method.POST, ServiceCode.SERVER_URL,
				commandRequest, this);
		// This fragment receives either onResponse or onErrorResponse for each request.
		VolleyManager.addRequest(request, this);
	}
	
	  //计算日期时使用的内部类  
    class MyDatePickerDialog extends DatePickerDialog {
		public MyDatePickerDialog(Context context, int theme,
				OnDateSetListener callBack,int year, int monthOfYear, int dayOfMonth) {
			super(context, theme,callBack, year, monthOfYear, dayOfMonth);  
			// Reads dateDialogTitle at construction, so the picker shows the title that onClick
			// prepared.
			setTitle(dateDialogTitle);
			
		
			
		}
		protected void onStop() {  
        	
        }//重载onStop()，关闭时不触发OnDateSetListener
        
        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
        	super.onDateChanged(view, year, month, day);
        	// The title shows the weekday of the day being scrolled to; dateAndTime changes only
        	// when the date is confirmed.
        	Calendar scrolled = (Calendar) dateAndTime.clone();
        	scrolled.set(year, month, day); 
        	dateDialogTitle = ConvertDate.dateToStr_ch(scrolled.getTime());
        	dateDialogTitle +=" "+ConvertDate.getWeekOfDay(scrolled);
        	setTitle(dateDialogTitle);
        }

	}   
    
	@Override
	public void onErrorResponse(VolleyError arg0) {
		// Ends the pull-to-refresh spinner whether or not a pull started this request.
		listView.onRefreshComplete();
		// The records and total of the previous query (such as the day before) are not kept.
		dataList.clear();
		adpator.notifyDataSetChanged();
		// The list and empty-tip visibility are not switched here and stay as they were.
		payTotalSumTV.setText("￥"+"0.0");
		ToastUtils.showShort("获取流水失败，请重试！");
	}

	@Override
	public void onResponse(CommandResponse response) {
		listView.onRefreshComplete();
		// Responses for other commands are ignored, and the list and total stay unchanged.
		if(ServiceCode.CMD_CAPITAL_LOG.equals(response.getCommand())){
			QueryCapitalLogResponse payLogResponse = (QueryCapitalLogResponse)response.getObject();
			dataList.clear();
			if(payLogResponse.getCapitalLogs() == null 
					|| payLogResponse.getCapitalLogs().isEmpty()){
				
				// A null record list and an empty one both lead to this empty state with a total
				// of 0.0.
				emptyTips.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				
				payTotalSumTV.setText("￥"+"0.0");
				
				adpator.notifyDataSetChanged();
				
			} else{
				listView.setVisibility(View.VISIBLE);
				emptyTips.setVisibility(View.GONE);
				
					dataList.addAll(payLogResponse.getCapitalLogs());
					// The total fee is divided by 100 and formatted to two decimals, so 12345
					// gives 123.45 and 5 gives 0.05. If the formatter drops the leading zero, the
					// check below restores it, turning .05 into 0.05.
					String total = DoubleFormatUtils.formatTwoDecimals(	Double.parseDouble(payLogResponse.getTotalFee()+"") /100);
					
					if(total.startsWith(".")){
						total =  "0"+total;
					}
					payTotalSumTV.setText("￥"+total);
					
					adpator.notifyDataSetChanged();
				
			} 
		} 
	}
	@Override
	public void onLastItemVisible() {
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// The last-updated label shows the refresh time, and then the current date and pay status
		// are queried again without an order number.
		String label = ConvertDate.datetimeToStr(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		requestData(null, payStatus,dateAndTime);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of dataList indexes, so tapping position 1 opens
		// dataList.get(0).
		CapitalPayLogModel model =dataList.get(position-1);
		Intent  intent = new Intent(getActivity(), DealDetailActivity.class);
		intent.putExtra("CapitalPayLogModel", model);
		startActivity(intent);
	}
	
	/**
	 * 
	 * 订单号输入满六位时按订单号查询，少于六位时恢复全部查询
	 *
	 */
	class EditChangedListener implements TextWatcher { 
		private final int charMaxNum = 6; 
		/**
		 * True while the list shows the unfiltered query; it stops repeated reloads as the user
		 * keeps deleting below six characters.
		 */
		private boolean isAll = true;
	        public void afterTextChanged(Editable s) { 
	        	
	        } 
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) { 

	        } 
	        public void onTextChanged(CharSequence s, int start, int before, int count) { 
	        	// Example: typing 123456 queries that order, deleting to 12345 reloads all records
	        	// once, and deleting further does nothing. Lengths above six trigger no query.
	        	if(s.length() == charMaxNum){
	        		isAll = false;
	        		requestData(s.toString(), payStatus,dateAndTime);
	        	}else if(s.length() < charMaxNum && !isAll){
	        		isAll = true;
	        		requestData(null, payStatus,dateAndTime);
	        	}
	        } 
		} 
}
