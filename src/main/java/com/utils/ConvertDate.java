/*
 * Converts between Date and text in two fixed patterns, and computes day, week and month
 * boundaries as whole epoch seconds. Every boundary method starts from dayStart, which truncates a
 * millisecond time to local midnight in the default time zone, then shifts that Calendar and
 * converts it with toSeconds. End-of-period values are built as the next period's start minus one
 * second, so they stay exact only while the start computations do.
 */
package com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换。get*Time 方法的参数为毫秒，返回整秒
 */
public class ConvertDate {

	/** 中文日期格式，日期选择框读回时用同一格式 */
	public static final String DATE_FORMAT_CH = "yyyy年MM月dd日";
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The order must stay Sunday first, because getWeekOfDay indexes it with Calendar.DAY_OF_WEEK
	 * - 1.
	 */
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String dateToStr_ch(Date date) {
		// A new formatter is created on each call, so no SimpleDateFormat, which is not
		// thread-safe, is shared between threads.
		return new SimpleDateFormat(DATE_FORMAT_CH).format(date);
	}

	/**
	 * 文本不是 dateToStr_ch 的格式时返回 null
	 */
	public static Date strToDate_ch(String str) {
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls
			// into the next year instead of failing.
			return new SimpleDateFormat(DATE_FORMAT_CH).parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String datetimeToStr(Date date) {
		return new SimpleDateFormat(DATETIME_FORMAT).format(date);
	}

	/**
	 * 星期几
	 */
	public static String getWeekOfDay(Calendar calendar) {
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so a Wednesday (4) reads index 3.
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 本周一 00:00:00
	 */
	public static int getCurrentWeekStartTime(long time) {
		Calendar c = dayStart(time);
		// 周一为一周的第一天：周一退0天，周日退6天
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		return toSeconds(c);
	}

	/**
	 * 昨天 23:59:59（报表按天生成，统计只到前一天）
	 */
	public static int getLastDayEndTime(long time) {
		// dayStart gives today at 00:00:00, and one second less is yesterday at 23:59:59.
		return toSeconds(dayStart(time)) - 1;
	}

	/**
	 * 本月1日 00:00:00
	 */
	public static int getCurrentMonthStartTime(long time) {
		Calendar c = dayStart(time);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return toSeconds(c);
	}

	/**
	 * 上月1日 00:00:00
	 */
	public static int getLastMonthStartTime(long time) {
		Calendar c = dayStart(time);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// The day is set to 1 before stepping back a month. The result is therefore always the
		// first of the previous month, and it also crosses the year boundary, so January gives the
		// previous December.
		c.add(Calendar.MONTH, -1);
		return toSeconds(c);
	}

	/**
	 * 上月最后一天 23:59:59
	 */
	public static int getLastMonthEndTime(long time) {
		// Reuses the current month's start, so the last second of the previous month comes out
		// right for months of 28 to 31 days.
		return getCurrentMonthStartTime(time) - 1;
	}

	/**
	 * 以当天为准第 days 天的 00:00:00（days 为 1 即明天）
	 */
	public static int getDayTimeBeforeCurrent(long time, int days) {
		Calendar c = dayStart(time);
		// A negative days value moves back, for example -1 gives yesterday at 00:00:00.
		c.add(Calendar.DAY_OF_MONTH, days);
		return toSeconds(c);
	}

	/**
	 * Uses the default time zone and locale, so every boundary is local midnight on the device.
	 */
	private static Calendar dayStart(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private static int toSeconds(Calendar c) {
		// Milliseconds are divided down to whole seconds. An int holds epoch seconds only up to
		// 2147483647.
		return (int) (c.getTimeInMillis() / 1000);
	}
}
