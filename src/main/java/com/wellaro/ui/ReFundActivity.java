/*
 * Searches one day's successful payment records, filtered by order number, so that a record can be
 * picked for a refund. The search icon, a six-character order number, pull-to-refresh and the date
 * picker all lead to requestData, which sends a CMD_CAPITAL_LOG query for the day held in the
 * shared dateAndTime calendar. onResponse refills dataList, which RefundAdaptor displays, and
 * onErrorResponse empties it. initData sets the calendar to now, the label and dialog read it, and
 * onDateSet writes the picked day into it before querying. Tapping a row opens DealDetailActivity
 * with that record.
 */
package com.wellaro.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.wellaro.adaptor.RefundAdaptor;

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

public class ReFundActivity extends BaseFragmentActivity implements View.OnClickListener, CommandListener<CommandResponse>, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener
{
    private ImageView searchBtn;

    private PullToRefreshListView listView;

    private RefundAdaptor adpator;

    /**
     * Handed to RefundAdaptor in onCreate and only ever cleared and refilled in place, so the
     * adaptor keeps the same list and only needs notifyDataSetChanged.
     */
    private List<CapitalPayLogModel> dataList;

    private TextView orderTV;

    private TextView notPayedTV;

    private LinearLayout dateLayout;

    private TextView dateTV;

    private TextView emptyTips;

    /**
     * Day used by every query; requestData resets its time of day to midnight, so only the date
     * part matters.
     */
    private Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

    /**
     * Must be set before MyDatePickerDialog is built, because its constructor reads it for the
     * title.
     */
    private String dateDialogTitle;

    private EditText orderNumEdit;

    private SharedPreferencesManager preferencesManager;

    private String orderNum = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpay_refund_activity);

        initTile();

        listView = (PullToRefreshListView)findViewById(R.id.listView);
        orderTV = (TextView)findViewById(R.id.payedTV);
        notPayedTV = (TextView)findViewById(R.id.notPayedTV);
        dateLayout = (LinearLayout)findViewById(R.id.dateLayout);
        dateTV = (TextView)findViewById(R.id.dateTV);
        emptyTips = (TextView)findViewById(R.id.emptyTips);

        orderNumEdit = (EditText)findViewById(R.id.orderNumEdit);
        searchBtn = (ImageView)findViewById(R.id.searchBtn);

        searchBtn.setOnClickListener(this);
        orderNumEdit.addTextChangedListener(new EditChangedListener());

        orderTV.setOnClickListener(this);
        notPayedTV.setOnClickListener(this);
        dateLayout.setOnClickListener(this);

        dataList = new ArrayList<CapitalPayLogModel>();
        adpator = new RefundAdaptor(this, dataList);
        listView.setAdapter(adpator);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(this);
        // Only pulling down from the top is enabled, and that re-runs the current query;
        // onLastItemVisible is registered but does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        preferencesManager = new SharedPreferencesManager(this);
        
        // No query is sent at start-up. The list stays empty until a search, a six-character order
        // number, a refresh or a date pick.
        initData();
    }

    protected void initTile()
    {
        setTitleBarTitle("申请退款");
        setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                AppActivityManager.getAppManager().finishActivity();
            }
        });
    }
    
    private void initData()
    {
        dateTV.setText("今天");
        dateAndTime.setTime(new Date());
    }
    
    /**
     * Opens the picker at the calendar's current day. On confirm, the listener stores the picked
     * date in dateAndTime, shows the today label if it equals the device date and a formatted date
     * otherwise, and re-queries only when an order number has been typed.
     */
    void show_date()
    {
        DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                dateAndTime.set(Calendar.YEAR, year);
                dateAndTime.set(Calendar.MONTH, monthOfYear);
                dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                // Both Calendar and DatePicker count months from zero, so the comparison needs no
                // adjustment.
                if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == monthOfYear && c.get(Calendar.DAY_OF_MONTH) == dayOfMonth)
                {// 是现在
                    dateTV.setText("今天");
                }
                else
                {
                    dateTV.setText(ConvertDate.dateToStr_ch(dateAndTime.getTime()));
                }
                
                if (!TextUtils.isEmpty(orderNumEdit.getText().toString()))
                {
                    requestData(orderNumEdit.getText().toString(), Constants.PAY_STATUS_SUCCESS, dateAndTime);
                }
            }
        };

        MyDatePickerDialog dataPicker = new MyDatePickerDialog(ReFundActivity.this, R.style.Lightdialog, d, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
        dataPicker.show();

    }

    @Override
    public void onClick(View arg0)
    {
        int id = arg0.getId();
        switch (id)
        {
            case R.id.searchBtn:
            {
                // Queries with whatever the field holds, even an empty string or fewer than six
                // characters.
                String orderNum = orderNumEdit.getText().toString();
                requestData(orderNum, Constants.PAY_STATUS_SUCCESS, dateAndTime);
                break;
            }
            case R.id.payedTV:
                // Changes only the look of the tabs; the query status stays PAY_STATUS_SUCCESS.
                targetItem(orderTV, true);
                targetItem(notPayedTV, false);
                break;
            case R.id.dateLayout://日期布局
            {
                // Rebuilds the date from the label the user sees. The today label maps to the
                // current date, and any other label is parsed with strToDate_ch, the counterpart
                // of the format written when a date is picked. The dialog title is built before
                // show_date so that the new dialog opens with it.
                String dateStr = dateTV.getText().toString();
                Date date;
                if ("今天".equals(dateStr))
                {
                    date = new Date();
                }
                else
                {
                    date = ConvertDate.strToDate_ch(dateStr);
                }
                dateAndTime.setTime(date);
                dateDialogTitle = "";
                dateDialogTitle = ConvertDate.dateToStr_ch(date);
                dateDialogTitle += " " + ConvertDate.getWeekOfDay(dateAndTime);
                show_date();

                break;
            }
        }
    }

    private void targetItem(TextView tv, boolean isSelected)
    {
        if (isSelected)
        {
            tv.setBackgroundResource(R.drawable.shape_square_blue);
            tv.setTextColor(getResources().getColor(R.color.cashflow_white));
        }
        else
        {
            tv.setBackgroundResource(R.drawable.shape_square);
            tv.setTextColor(getResources().getColor(R.color.cashflow_black));
        }
    }

    /**
     * Sends one query covering a whole day. Zeroing the hour, minute and second changes the shared
     * dateAndTime itself. The day's bounds are then taken in whole seconds.
     */
    protected void requestData(String tradeNo, int payStatus, Calendar calendar)
    {
        final CommandRequest commandRequest = new CommandRequest();
        commandRequest.setCommand(ServiceCode.CMD_CAPITAL_LOG);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int startTime = (int)(calendar.getTimeInMillis() / 1000);// 当天零点
        // Milliseconds are not cleared, but dividing by 1000 drops them. Example: a midnight of
        // 1,000,000 s gives an end of 1,000,000 + 86,400 - 1 = 1,086,399, the last second before
        // the next midnight.
        int endTime = startTime + 24 * 60 * 60 - 1;// 当天最后一秒

        QueryCapitalLogRequest queryPayLogRequest = new QueryCapitalLogRequest();
        // The merchant and operator names come from stored preferences, and an empty string is
        // sent when either is missing.
        queryPayLogRequest.setGoods_sn(preferencesManager.getString("merchant_sn_key", ""));
        queryPayLogRequest.setOut_trade_no(tradeNo);
        queryPayLogRequest.setPay_status(payStatus);
        queryPayLogRequest.setStart(startTime);
        queryPayLogRequest.setEnd(endTime);
        queryPayLogRequest.setQuery_type(1);
        queryPayLogRequest.setOper_user_name(preferencesManager.getString("login_name_key", ""));
        commandRequest.setObject(queryPayLogRequest);
        GsonRequest<CommandResponse> re = new GsonRequest<CommandResponse>(Request.Method.POST, ServiceCode.SERVER_URL, commandRequest, this);
        VolleyManager.addRequest(re, this);
    }

    @Override
    public void onErrorResponse(VolleyError arg0)
    {
        // Ends the pull spinner first so that a failed refresh does not leave it running.
        listView.onRefreshComplete();
        // 不再显示上一次查询（如前一天）的订单
        dataList.clear();
        adpator.notifyDataSetChanged();
        ToastUtils.showShort("查询订单失败，请重试！");
    }

    @Override
    public void onResponse(CommandResponse response)
    {
        // Any reply ends the spinner, but only CMD_CAPITAL_LOG replies change the list, and their
        // payload is cast to QueryCapitalLogResponse.
        listView.onRefreshComplete();
        if (ServiceCode.CMD_CAPITAL_LOG.equals(response.getCommand()))
        {
            QueryCapitalLogResponse payLogResponse = (QueryCapitalLogResponse)response.getObject();
            dataList.clear();
            // A null or empty record list swaps the list for the empty-state text; otherwise the
            // list is shown and refilled. After a reply, only one of the two is visible.
            if (payLogResponse.getCapitalLogs() == null || payLogResponse.getCapitalLogs().isEmpty())
            {// 没有数据
                emptyTips.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                adpator.notifyDataSetChanged();
            }
            else
            {
                listView.setVisibility(View.VISIBLE);
                emptyTips.setVisibility(View.GONE);
                dataList.addAll(payLogResponse.getCapitalLogs());
                String fee = payLogResponse.getTotalFee() + "";
                String sum = DoubleFormatUtils.formatTwoDecimals(Double.parseDouble(fee) / 100);
                if (sum.startsWith("."))
                {
                    sum = "0" + sum;
                }

                adpator.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLastItemVisible()
    {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        String label = ConvertDate.datetimeToStr(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Re-runs the query with the current field text and day, and sets the last-updated label
        // to the refresh time.
        requestData(orderNumEdit.getText().toString(), Constants.PAY_STATUS_SUCCESS, dateAndTime);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
    {
        // The pull-to-refresh list counts its header row in position, so the first record arrives
        // as 1 and is read from index 0.
        CapitalPayLogModel dealDetail = dataList.get(position-1);
        Intent intent = new Intent(this, DealDetailActivity.class);
        intent.putExtra("CapitalPayLogModel", dealDetail);
        startActivity(intent);
    }

    /**
     * Date dialog whose title follows the day being scrolled to, starting from dateDialogTitle.
     */
    class MyDatePickerDialog extends DatePickerDialog
    {
        public MyDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
        {
            super(context, theme, callBack, year, monthOfYear, dayOfMonth);
            setTitle(dateDialogTitle);
        }

        @Override
        protected void onStop()
        {
            // 不调用 super.onStop()
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day)
        {
            super.onDateChanged(view, year, month, day);
            // 滚动中的日期只用于标题，确定后才由 onDateSet 写入 dateAndTime
            Calendar scrolled = (Calendar) dateAndTime.clone();
            scrolled.set(year, month, day);
            dateDialogTitle = ConvertDate.dateToStr_ch(scrolled.getTime());
            dateDialogTitle += " " + ConvertDate.getWeekOfDay(scrolled);
            setTitle(dateDialogTitle);
        }
    }

    /**
     * Fires a query each time the text becomes exactly charMaxNum characters long. Typing the
     * sixth character queries, a fifth or seventh does not, and deleting back to six queries
     * again.
     */
    class EditChangedListener implements TextWatcher
    {
        // 6位订单号

        private boolean isAll = true;

        private final int charMaxNum = 6;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable edit)
        {
            String str = edit.toString();
            if (str == null)
                return;

            if (str.length() == charMaxNum)
            {
                requestData(str, Constants.PAY_STATUS_SUCCESS, dateAndTime);
            }
        }
    }
}
