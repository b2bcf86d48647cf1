/*
 * Wait dialog that inflates its layout in the constructor and puts the given message into
 * progressMessage. Touches outside the dialog do not dismiss it.
 */
package com.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zensatec.copborn.R;

/**
 * 转圈加提示文字的等待框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, String message) {
		super(context, R.style.mask_dialog);
		setContentView(R.layout.custom_progress_dialog);
		((TextView) findViewById(R.id.progressMessage)).setText(message);
		setCanceledOnTouchOutside(false);
	}
}
