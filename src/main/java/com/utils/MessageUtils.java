/*
 * Looks up a failure message for a code in a properties resource on the classpath.
 */
package com.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 消息获取
 */
public class MessageUtils {
	/**
	 * 根据code获取失败提示信息
	 * @param code 
	 * @return
	 */
	public static String getMessage(String code) {
		String key = "/assets/FailureMessage.properties";
		Properties pro = new Properties();
		try (InputStream in = MessageUtils.class.getResourceAsStream(key)) {
			pro.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null for an unknown code; the file is read again on every call.
		return pro.getProperty(code);
	}
}
