/*
 * Reads the installed app's version code and name from PackageManager for this package. The code
 * getter passes NameNotFoundException to the caller, while the name getter returns an empty string
 * instead.
 */
package com.wellaro.systemupdate.bean;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 当前安装版本（取自清单的 versionCode / versionName）
 */
public class CurrentVersion {

	public static int getVerCode(Context context) throws NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	/**
	 * 取不到时返回空串
	 */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
