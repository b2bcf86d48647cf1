/*
 * Checks the statistics pager's five tabs against records planted on the server at chosen instants
 * around day, week and month boundaries. The helpers tap a tab, fill the range dialog, and read a
 * page as the visible texts of its fragment, one per line. Expected strings follow that line
 * format exactly. The second test recreates the activity to check that the 区间 range survives
 * recreation.
 */
package com.wellaro.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stub.PayServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 本周 上周 本月 上月 show daily rows, count and total (20010), up to yesterday (reports are made per
 * finished day); 区间 shows the range picked in its dialog.
 */
public class StaticsTest extends AppTest {

	/**
	 * The screen the helpers read and tap; each test sets it before calling them.
	 */
	private StaticsActivity a;

	@Test
	public void tabsAndRange() {
		signedIn(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD, 1);
		Calendar c = Calendar.getInstance();
		// On a Monday, yesterday falls in the previous week, so which page holds the row depends
		// on the day the test runs.
		final boolean monday = c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
		server.paidRecord(PayServer.MERCHANT_SN, 100000, 0, c.getTimeInMillis());
		c.add(Calendar.DAY_OF_MONTH, -1);
		server.paidRecord(PayServer.MERCHANT_SN, 200, 0, c.getTimeInMillis());
		a = Robolectric.buildActivity(StaticsActivity.class).setup().get();
		// yesterday is in 本周, or in 上周 on a Monday; today is in neither
		waitFor(() -> page(monday ? 1 : 0).startsWith("笔数：\n1\n总额：\n￥2.00\n") && page(monday ? 0 : 1).contains("暂无统计数据"));
		assertFalse((page(0) + page(1)).contains("1000"));

		server.reset();
		c = Calendar.getInstance();
		// Midnight on the first of this month with milliseconds cleared, so thisMonth - 1000 is
		// the last second of last month.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		long thisMonth = c.getTimeInMillis();
		c.add(Calendar.MONTH, -1);
		long lastMonth = c.getTimeInMillis();
		// Of these four records, only the first two fall inside last month, which gives the 上月
		// total 30.00 + 4.00 = 34.00.
		server.paidRecord(PayServer.MERCHANT_SN, 3000, 0, lastMonth);
		server.paidRecord(PayServer.MERCHANT_SN, 400, 1, thisMonth - 1000);
		server.paidRecord(PayServer.MERCHANT_SN, 50000, 0, thisMonth);
		server.paidRecord(PayServer.MERCHANT_SN, 6, 1, lastMonth - 1000);
		tab(3);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Rows run oldest day first, each as date, count and amount.
		final String rows = day.format(lastMonth) + "\n(1笔)\n￥30.00\n" + day.format(thisMonth - 1000) + "\n(1笔)\n￥4.00\n";
		waitFor(() -> page(3).equals("笔数：\n2\n总额：\n￥34.00\n" + rows));

		tab(4);
		// The range runs from the last day of the month before last to the first day of last
		// month. It takes in 0.06 and 30.00 but not 4.00, giving 30.06 over two days.
		range(lastMonth - 1000, lastMonth);
		waitFor(() -> page(4).startsWith("笔数：\n2\n总额：\n￥30.06\n" + day.format(lastMonth - 1000)));
		assertTrue(page(4).endsWith(day.format(lastMonth) + "\n(1笔)\n￥30.00\n"));
	}

	@Test
	public void tabsKeepTheirRangesWhenRecreated() {
		signedIn(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD, 1);
		Calendar c = Calendar.getInstance();
		// Noon on the first keeps the instants clear of day boundaries as months are subtracted.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 12, 0, 0);
		c.add(Calendar.MONTH, -1);
		long lastMonth = c.getTimeInMillis();
		c.add(Calendar.MONTH, -1);
		long monthBefore = c.getTimeInMillis();
		server.paidRecord(PayServer.MERCHANT_SN, 3000, 0, lastMonth);
		server.paidRecord(PayServer.MERCHANT_SN, 400, 0, monthBefore);
		// Keeping the controller lets the test recreate the activity as after a configuration
		// change.
		ActivityController<StaticsActivity> screen = Robolectric.buildActivity(StaticsActivity.class).setup();
		a = screen.get();
		tab(4);
		range(lastMonth, lastMonth);
		waitFor(() -> page(4).startsWith("笔数：\n1\n总额：\n￥30.00\n"));

		// After recreation, 区间 must still show the range picked before, while 上月 shows the same
		// single record.
		a = screen.recreate().get();
		waitFor(() -> page(3).startsWith("笔数：\n1\n总额：\n￥30.00\n") && page(4).startsWith("笔数：\n1\n总额：\n￥30.00\n"));
		// Picking a new range after switching tabs checks that the recreated 区间 tab still answers
		// its dialog.
		tab(3);
		tab(4);
		range(monthBefore, monthBefore);
		waitFor(() -> page(4).startsWith("笔数：\n1\n总额：\n￥4.00\n"));
	}

	/** Picks the days of start and end in the range dialog of the 区间 tab and confirms. */
	private static void range(long start, long end) {
		// The latest dialog is the one the 区间 tab opened when it was tapped.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(start);
		((DatePicker) dialog.findViewById(R.id.startDatePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		c.setTimeInMillis(end);
		((DatePicker) dialog.findViewById(R.id.endDatePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.confirmBtn).performClick();
	}

	/** Taps the tab of that position. */
	private void tab(int position) {
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position).performClick();
	}

	/** The visible texts of the page at that position. */
	private String page(int position) {
		StringBuilder sb = new StringBuilder();
		// A FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
		// finds the page even when it is off screen.
		text(a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView(), sb);
		return sb.toString();
	}

	private static void text(View v, StringBuilder sb) {
		// Only visible views count, and a hidden group hides all its children. Each text ends with
		// a line break, as the expected strings assume.
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		} else if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				text(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
