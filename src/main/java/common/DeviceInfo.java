/*
 * Static readers of two device identifiers: the build serial and the secure ANDROID_ID setting,
 * read through the application context from AppContext.
 */
package common;

import android.os.Build;
import android.provider.Settings;

import com.wellaro.AppContext;

/**
 * 终端标识
 */
public class DeviceInfo {

	/**
	 * 设备序列号
	 */
	public static String getSerial() {
		return Build.SERIAL;
	}

	/**
	 * 设备ID（ANDROID_ID）
	 */
	public static String getDeviceId() {
		return Settings.Secure.getString(AppContext.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
