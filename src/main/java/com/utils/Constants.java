/*
 * Holds shared constants: a terminal type code, an admin flag, title bar styles, a pay success
 * status, a success result code, pay trade type names and payment channel codes.
 */
package com.utils;

/**
 * 系统使用常量
 */
public class Constants {
	/**
	 * A text code, not a number, so compare it with equals rather than ==.
	 */
	public static final String TERMINAL_TYPE  = "4";
	
	/**是否为管理员	*/
	public static int isManager = 0;
	
	/**
	 * 自定义标题栏
	 */
	public static final int TITLE_CUSTOM = 0x01;
	
	/***
	 * 通用标题栏
	 */
	public static final int TITLE_NORMAL = 0x02;
	
	/**
	 * 无标题栏
	 */
	public static final int TITLE_NONE = 0x00;
	
	/**
	 * 全屏标题栏
	 */
	public static final int TITLE_FULLSCREEN = 0x03;
	
	/***********微信支付*******************/
	public final static int PAY_STATUS_SUCCESS = 1;
	
	/**
	 * Uppercase text; any case-sensitive comparison against it fails for a lowercase result code.
	 */
	public final static String RESULT_CODE_SUCCESS = "SUCCESS";
	
	//公众号支付
	public static final String WEIXIN_PAY_JSAPI = "JSAPI";
	//微信服务器扫码支付
	public static final String WEIXIN_PAY_NATIVE = "NATIVE";
	//app支付
	public static final String WEIXIN_PAY_APP = "APP";
	//条码支付
	public static final String WEIXIN_PAY_MICROPAY  = "MICROPAY";
	
	//微信支付
	public static final int PAY_WEIXIN = 0x00;
	//支付宝支付
	public static final int PAY_ALIPAY = 0x01;
}
