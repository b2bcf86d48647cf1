/*
 * Converts between Date objects, second-based int timestamps and formatted strings, and finds the
 * start of the repeating time slot that contains a given moment. Every formatting path goes
 * through format(Date, String), which uses the current time for a null date and the full date-time
 * pattern for an empty one. The slot methods build a date-time string and parse it back with
 * string2Date, so they share its null result on unparseable text.
 */
package common;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static final String DATE_FORMATE_DAY = "yyyy-MM-dd";
	public static final String DATE_FORMATE_TIME = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMATE_TIME2 = "HH:mm";

	public static final String DATE_FORMATE_DAY_MIN = "yyyyMMdd";

	/**
	 * java.util.Date 转换为 int 型时间戳（秒）
	 * 
	 * @param d
	 * @return
	 */
	public static int getDateToInt(Date d) {
		// Integer division drops the milliseconds, so 1500 ms gives 1 second.
		return (int) (d.getTime() / 1000);
	}

	// String日期转换
	public static String intDateToString(int intDate) {

		// Multiplying by 1000L makes the product a long; int arithmetic would overflow for any
		// timestamp above about 2.1 million seconds.
		long dateLong = intDate * 1000L;

		Date d = new Date(dateLong);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		String rs = sdf.format(d);

		return rs;
	}

	/**
	 * String DATE_FORMATE_TIME format date default format="yyyy-MM-dd
	 * HH:mm:ss"
	 * 
	 * @param dateStr
	 * @return Date
	 */
	public static Date string2Date(String dateStr) {
		return string2Date(dateStr, DATE_FORMATE_TIME);
	}

	/**
	 * String format date
	 * 
	 * @param dateStr
	 * @param formateRule
	 * @return Date
	 */
	public static Date string2Date(String dateStr, String formateRule) {
		SimpleDateFormat sdf = new SimpleDateFormat(formateRule);
		Date date = null;
		try {
			// On text that does not match the pattern, the exception is printed and null is
			// returned, so callers must check the result.
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String date2String(long dateLong) {
		String rs = format(new Date(dateLong), DATE_FORMATE_TIME);
		return rs;
	}

	/**
	 * Treats the int as seconds and formats it with the full date-time pattern; the long overload
	 * expects milliseconds instead.
	 */
	public static String date2String(int intDate) {

		long dateLong = intDate * 1000L;

		String rs = format(new Date(dateLong), DATE_FORMATE_TIME);

		return rs;
	}

	/**
	 * java.util.Date 转换为String DATE_FORMATE_TIME 类型
	 */
	public static String date2String(Date d) {
		String rs = format(d, DATE_FORMATE_TIME);

		return rs;
	}

	/**
	 * java.util.Date 转换为String DATE_FORMATE_DAY 类型
	 */
	public static String date2StringDate(Date d) {
		String rs = format(d, DATE_FORMATE_DAY);

		return rs;
	}

	/**
	 * java.util.Date 转换为String HH:mm 类型
	 */
	public static String date2StringTime(Date d) {
		String rs = format(d, DATE_FORMATE_TIME2);

		return rs;
	}

	/**
	 * java.util.Date 转换为 int 型时间
	 * 
	 * @param d
	 * @return
	 */
	public static int date2Int(Date d) {
		return (int) (d.getTime() / 1000);
	}

	/**
	 * 当前日期时间
	 */
	public static String getCurrDateTime() {
		return format(getCurDate(), DATE_FORMATE_TIME);
	}

	/**
	 * 当前日期
	 * 
	 * @return
	 */
	public static String getCurrDate() {
		return format(getCurDate(), DATE_FORMATE_DAY);
	}

	/**
	 * java.util.Date get now
	 */
	public static Date getCurDate() {
		return new Date();
	}

	public static String getCurrSecondTime() {
		String rs = format("yyMMddHHmmss");
		return rs;
	}

	public static String format(String format) {
		return format(null, format);
	}

	public static String format(Date date, String format) {

		Date date1 = date == null ? getCurDate() : date;
		String s = StringUtil.isEmpty(format) ? DATE_FORMATE_TIME : format;
		// A fresh SimpleDateFormat on each call avoids sharing one instance, which is not
		// thread-safe.
		Format formatter = new SimpleDateFormat(s);
		return formatter.format(date1);
	}

	/**
	 * int date 转换为Date
	 * 
	 * @param intDate
	 * @return
	 */
	public static Date intDate2Date(int intDate) {
		long dateLong = intDate * 1000L;
		return new Date(dateLong);
	}

	public static void main(String[] args) {

		// Demo run: the current time moved ten hours ahead (36000 seconds), with slots of 480
		// minutes starting at minute 360.
		int currentTime = (int) ((System.currentTimeMillis() / 1000L) + 36000);

		int time = currentCheckedDuringTime(currentTime, 360, 480);

		int next = currentCheckedDuringTimeNext(currentTime, 360, 480);

		System.out.println(date2String(time));
		System.out.println(date2String(next));
	}

	/**
	 * 得到一点到24点按某个区间遍历得到介于该区间的第一个时间戳
	 * 
	 * @param currentTime
	 *            当前时间戳（秒），为0时取当前时间
	 * @param startTime
	 *            起始时间（分钟）
	 * @param checkedDuring
	 *            区间时间（分钟）
	 * @return
	 */
	public static int currentCheckedDuringTime(int currentTime, int startTime,
			int checkedDuring) {

		Calendar cld = Calendar.getInstance();
		Date d = null;
		// A zero timestamp keeps the Calendar at the current time.
		if (currentTime != 0) {
			d = intDate2Date(currentTime);
			cld.setTime(d);
		}
		int HH = cld.get(Calendar.HOUR_OF_DAY);
		int MINUTES = cld.get(Calendar.MINUTE);
		int SECONDS = 0;
		String strHour = null;
		String minutes = null;
		String seconds = "00";
		// 计算出该minute该在区间哪一个位置上
		// 然后通过这个位置计算出距离上一个正相符的时间间隔秒数.
		if (checkedDuring != 0) {
			// Example with startTime 360 and checkedDuring 480. At 10:30, pastTime is 630 - 360 =
			// 270, which is slot 0, so the start is minute 360, or 06:00 the same day. At 03:00,
			// pastTime is -180, wrapped to 1260 on the previous day; that is slot 2, whose start
			// is minute 1320, or 22:00 the day before.
			int pastTime = HH * 60 + MINUTES - startTime;
			// 计算该minutes处在第几个区间
			if (pastTime < 0) {
				pastTime = pastTime + 1440;
				// 区间始于前一天
				cld.add(Calendar.DAY_OF_MONTH, -1);
			}
			int currentCheckedDuring = pastTime / checkedDuring;
			int START_HOUR = ((currentCheckedDuring * checkedDuring) + startTime) / 60;
			int START_MINUTE = ((currentCheckedDuring * checkedDuring) + startTime) % 60;
			if (START_HOUR < 10) {
				strHour = "0" + Integer.toString(START_HOUR);
			} else {
				strHour = Integer.toString(START_HOUR);
			}
			if (START_MINUTE < 10) {
				minutes = "0" + Integer.toString(START_MINUTE);
			} else {
				minutes = Integer.toString(START_MINUTE);
			}
		} else {
			// With no slot length, the moment itself is returned, kept to the second rather than
			// rounded.
			SECONDS = cld.get(Calendar.SECOND);
			if (HH < 10) {
				strHour = "0" + Integer.toString(HH);
			} else {
				strHour = Integer.toString(HH);
			}
			if (MINUTES < 10) {
				minutes = "0" + Integer.toString(MINUTES);
			} else {
				minutes = Integer.toString(MINUTES);
			}
			if (SECONDS < 10) {
				seconds = "0" + Integer.toString(SECONDS);
			} else {
				seconds = Integer.toString(SECONDS);
			}
		}
		// Month and day are not zero-padded, but parsing with yyyy-MM-dd still accepts single
		// digits. The date part comes from the given time, a day earlier where the minutes were
		// wrapped.
		int YY = cld.get(Calendar.YEAR);
		int MM = cld.get(Calendar.MONTH) + 1;
		int DD = cld.get(Calendar.DAY_OF_MONTH);
		String curCheckedStartTime = YY + "-" + MM + "-" + DD + " " + strHour
				+ ":" + minutes + ":" + seconds;
		d = string2Date(curCheckedStartTime);
		System.out.println(curCheckedStartTime);
		return date2Int(d);
	}

	/**
	 * 得到一点到24点按某个区间遍历得到介于这个区间里面的下一个时间戳
	 * 
	 * @param currentTime
	 *            当前时间戳（秒）
	 * @param startTime
	 *            起始时间（分钟）
	 * @param checkedDuring
	 *            区间时间（分钟）
	 * @return
	 */
	public static int currentCheckedDuringTimeNext(int currentTime,
			int startTime, int checkedDuring) {
		// Moves one slot length ahead, in seconds, and returns that slot's start. With the values
		// above, 10:30 moves to 18:30 and the method returns 14:00.
		return currentCheckedDuringTime(currentTime + checkedDuring * 60,
				startTime, checkedDuring);
	}

}
