/*
 * Wraps one private preference file named "config" for reading and writing typed values. Every put
 * commits synchronously before returning, and ClearConfig empties the whole file. The key
 * constants here are one set of keys callers can pass.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
	/*** 登录名 */
	public static final String LOGIN_NAME_KEY = "login_name_key";

	/*** 登录密码 */
	public static final String LOGIN_PASSWORD_KEY = "login_password_key";

	/*** 商户名称 */
	public static final String MERCHANT_NAME_KEY = "merchant_name_key";

	/*** 商户编号 */
	public static final String MERCHANT_SN_KEY = "merchant_sn_key";

	/*** 是否是管理员 */
	public static final String IS_MANAGER = "is_manager";

	/*** 打印份数 */
	public static final String PRINT_TIMES_KEY = "print_times_key";

	Context context;
	SharedPreferences shared;

	public SharedPreferencesManager(Context context) {
		this.context = context;
		// MODE_PRIVATE keeps the file readable only by this app.
		shared = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean default_value) {
		return shared.getBoolean(key, default_value);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes to disk on the calling thread. Its boolean result is ignored, so a failed
		// write goes unreported.
		shared.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int default_value) {
		return shared.getInt(key, default_value);
	}

	public void putInt(String key, int value) {
		shared.edit().putInt(key, value).commit();
	}

	public void putString(String key, String value) {
		shared.edit().putString(key, value).commit();
	}

	public String getString(String key, String default_value) {
		return shared.getString(key, default_value);
	}

	public void ClearConfig() {
		shared.edit().clear().commit();
	}
}
