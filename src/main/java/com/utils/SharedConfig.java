/*
 * Wraps the app-private preference file named config to read and write boolean flags and to wipe
 * all stored keys.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedConfig {

	Context context;
	SharedPreferences shared;

	public SharedConfig(Context context) {
		super();
		this.context = context;

		shared = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		
		return shared.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		
		// commit writes synchronously and blocks until the file is saved.
		shared.edit().putBoolean(key, value).commit();
	}

	public void ClearConfig() {
		shared.edit().clear().commit();
	}

}
