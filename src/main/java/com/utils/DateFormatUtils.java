/*
 * Parses date-time text in one fixed pattern and turns a past moment into a short relative label,
 * switching to a padded month, day, hour and minute once a full day has passed.
 */
package com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转为刚刚，多少秒前等
 */
public class DateFormatUtils {
	
	/**
	 * The pattern needs both date and time, so text with only a date fails to parse.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	//格式化时间
	public static Date formatDate(String date) throws ParseException{
		// Throws ParseException when the text does not begin with the pattern; parse(String)
		// ignores any text after a match.
		return sdf.parse(date);
	}

	//格式化评论时间
	public static String getFormatCommentTime(Date commentTime) {
		//时间格式
		String timeResult = "";
		//一天的秒数
		long oneDayTimeSeconds = 24*60*60;
		//当前时间
		Calendar nowTime = Calendar.getInstance();
		Calendar commentCalendar = Calendar.getInstance();
		commentCalendar.setTime(commentTime);
		//时间差在秒数
		long diffOfSeconds = (nowTime.getTimeInMillis() - commentCalendar.getTimeInMillis())/1000;
		// Example: a gap of 90000 seconds exceeds 86400, so the label shows the stored month, day,
		// hour and minute, each padded to two digits.
		if (diffOfSeconds >= oneDayTimeSeconds) { //超过一天显示
			// Calendar months count from zero, so one is added before padding.
			String mouth = formatNumPreZero(commentCalendar.get(Calendar.MONTH)+1);
			String day = formatNumPreZero(commentCalendar.get(Calendar.DAY_OF_MONTH));
			String hour = formatNumPreZero(commentCalendar.get(Calendar.HOUR_OF_DAY));
			String min = formatNumPreZero(commentCalendar.get(Calendar.MINUTE));
			timeResult = mouth+"月"+day+"日";
			timeResult = timeResult + " "+hour+":"+min;
		} else if (diffOfSeconds < 10) {  //小于10秒刚刚
			timeResult = "刚刚";
		} else if (diffOfSeconds >= 10 && diffOfSeconds < 60) { //少于1分钟秒前
			timeResult = diffOfSeconds+"秒前";
		} else if (60<= diffOfSeconds && diffOfSeconds < (60*60)) { //1小时内
			// Integer division truncates, so 150 seconds gives 2分钟前.
			timeResult = diffOfSeconds/60+"分钟前";
		} else { // 大于1小时
			// Reached only for gaps of 3600 to 86399 seconds, so the hour count runs from 1 to 23.
			timeResult = (diffOfSeconds/3600)+"小时前";
		}
		return timeResult;
	}
	
	//格式化数字
	public static String formatNumPreZero(int num){
		// Pads single-digit values, so 7 becomes 07 while 12 stays 12.
		if(num<10){
			return "0"+num;
		}else{
			return String.valueOf(num);
		}
	}

}
