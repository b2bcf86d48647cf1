/*
 * Null-or-empty test for strings; whitespace counts as content, so " " is not empty.
 */
package common;

public class StringUtil {

	/**
	 * null 或空串（不去空格）
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
