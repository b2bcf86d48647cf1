/*
 * Dialog for a custom statistics range. onCreate builds the view from the layout, sets the title
 * and button text, and widens the window to 90 percent of the screen. Pressing confirm reads both
 * DatePickers and reports millisecond times to the registered ClickListenerInterface. The start is
 * the start day's 00:00:00.000 and the end is the end day's 23:59:59.999, both in the default time
 * zone.
 */
package com.wellaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zensatec.copborn.R;

import java.util.Calendar;

/**
 * 统计的自定义区间：选开始日和结束日，确认后回调开始日 00:00:00 和结束日 23:59:59.999 的毫秒时间
 */
public class StaticsCustomDefineDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String title;
	private String confirmText;
	private ClickListenerInterface clickListenerInterface;

	private DatePicker startDatePicker;
	private DatePicker endDatePicker;

	public StaticsCustomDefineDialog(Context context, String title, String confirmText) {
		// The dialog uses the mask_dialog style instead of the default dialog theme.
		super(context, R.style.mask_dialog);
		this.context = context;
		this.title = title;
		this.confirmText = confirmText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statics_custom_define_dialog);
		((TextView) findViewById(R.id.title)).setText(title);
		startDatePicker = (DatePicker) findViewById(R.id.startDatePicker);
		endDatePicker = (DatePicker) findViewById(R.id.endDatePicker);
		Button confirmBtn = (Button) findViewById(R.id.confirmBtn);
		confirmBtn.setText(confirmText);
		confirmBtn.setOnClickListener(this);

		// 宽度为屏幕的0.9
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// For example, a 1080-pixel-wide screen gives a 972-pixel dialog. The width is truncated
		// to an int.
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		lp.width = (int) (d.widthPixels * 0.9);
		getWindow().setAttributes(lp);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, confirm does nothing and leaves the dialog open.
		if (v.getId() == R.id.confirmBtn && clickListenerInterface != null) {
			Calendar start = Calendar.getInstance();
			// clear() zeroes the hour, minute, second and millisecond fields, so the start is
			// midnight exactly. Without it, the current time of day would remain.
			start.clear();
			// DatePicker months are 0-based like Calendar's, so they pass through without
			// adjustment.
			start.set(startDatePicker.getYear(), startDatePicker.getMonth(), startDatePicker.getDayOfMonth());
			Calendar end = Calendar.getInstance();
			end.clear();
			end.set(endDatePicker.getYear(), endDatePicker.getMonth(), endDatePicker.getDayOfMonth());
			// Adding a day and then subtracting 1 ms gives the end day's 23:59:59.999. A 31st
			// rolls over to the next month's 1st before the subtraction. A start after the end is
			// passed on unchanged.
			end.add(Calendar.DAY_OF_MONTH, 1);
			clickListenerInterface.onCompleted(start.getTimeInMillis(), end.getTimeInMillis() - 1);
		}
	}

	/**
	 * Both times are epoch milliseconds, unlike ConvertDate's seconds.
	 */
	public interface ClickListenerInterface {
		public void onCompleted(long startTime, long endTime);
	}
}
