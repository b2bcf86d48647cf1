/*
 * Builds a click listener that finishes the given Activity, for use as the title bar's back
 * action.
 */
package com.utils;

import android.app.Activity;
import android.view.View;

public class UIHelper {

	/**
	 * 标题栏左侧返回图标：关闭当前界面
	 */
	public static View.OnClickListener titleBarLeftImageListener(final Activity activity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		};
	}
}
