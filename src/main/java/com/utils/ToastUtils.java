/*
 * Shows a toast with the context from AppContext.getContext(), so callers need no Activity of
 * their own.
 */
package com.utils;

import android.widget.Toast;

import com.wellaro.AppContext;

public class ToastUtils {

	public static void showShort(String msg) {
		Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(String msg) {
		Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
	}
}
