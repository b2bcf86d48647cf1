/*
 * Formats numbers to two decimals in several ways, and adds or strips thousands separators in
 * price text while it is being entered.
 */
package com.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DoubleFormatUtils {
	// 四舍五入，保留2位小数
	public static double roundTwoDecimals(double number) {
		// new BigDecimal(double) keeps the exact binary value, so 2.675 is really slightly below
		// it and rounds to 2.67.
		BigDecimal b = new BigDecimal(number);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * Decimal format. 0.00
	 *
	 * @param number the number
	 * @return the string
	 */
	public static String decimalFormat(double number) {
		String fromatted = "";
		// -0.0 == 0 is true, so negative zero also gives 0.00 rather than -0.00.
		if (number == 0) {
			fromatted = "0.00";
		}else {
			
			DecimalFormat df = new DecimalFormat("0.00");
			fromatted = df.format(number);
		}
		return fromatted;
	}
	
	/**
	 * 格式化，保留2位小数
	 * @param number
	 * @return
	 */
	public static String formatTwoDecimals(double number){
		// Uses the default locale, so the decimal separator may be a comma on some devices.
		return String.format("%.2f", number);
	}
	
	 /** 设定当前所使用的数字类型保留几位小数 */
	public static String formatNumber(double number){
		NumberFormat numberInstance = NumberFormat.getNumberInstance();
		// Caps decimals without padding them: 3.5 stays 3.5, and 1234.567 gives 1,234.57 in a
		// locale with comma grouping.
		numberInstance.setMaximumFractionDigits(2);
		return numberInstance.format(number);
	}
	
	public static String numberFromat(String price){
		if (!TextUtils.isEmpty(price)) {
			// The empty check above must come first, or substring would get index -1.
			String lastStr = price.substring(price.length() -1);
			if (!".".equals(lastStr)) {  //如果末尾为点则不需要转换
				// Text that already has commas, such as 1,234, makes Double.valueOf throw
				// NumberFormatException, so strip them first with removeNumberFromat.
				double number = Double.valueOf(price);
				// Below 1000 the text is returned unchanged, since no grouping separator would
				// appear.
				if (number >= 1000) {
					NumberFormat numberInstance = NumberFormat.getNumberInstance();
					// 保留已输入的小数位，"1234.0" 仍为 "1,234.0"，可继续输入
					numberInstance.setMinimumFractionDigits(price.indexOf(".") < 0 ? 0 : price.length() - price.indexOf(".") - 1);
					price=numberInstance.format(number);
				}
			}
			
		}
		return price;
		
	}
	
	/**
	 * 去掉千分位逗号
	 * @param price
	 * @return
	 */
	public static String removeNumberFromat(String price){
		if (!TextUtils.isEmpty(price)) {
			// replaceAll takes a regex, but a comma has no special meaning there, so every comma
			// is removed literally.
			price = price.replaceAll(",", "");
		}
		return price;
	}
}
