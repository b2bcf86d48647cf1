/*
 * Trims the edited text after each change so that at most the configured number of digits follows
 * the first dot.
 */
package com.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入：小数点后最多保留 decimals 位，多输的位数被删掉
 */
public class MoneyTextWatcher implements TextWatcher {

	private int decimals;

	public MoneyTextWatcher(int decimals) {
		this.decimals = decimals;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int dot = s.toString().indexOf('.');
		// Example: decimals 2 and "12.345" give dot 2 and 6 - 2 - 1 = 3 > 2, so chars 5..6 go and
		// "12.34" stays. The delete calls this method again, and then the condition is false.
		if (dot >= 0 && s.length() - dot - 1 > decimals) {
			s.delete(dot + decimals + 1, s.length());
		}
	}
}
