/*
 * Tests the checkout keypad and its two scan buttons. type taps keys one by one and returns the
 * field's formatted text. checkOut signs in a cashier, types an amount and returns the intent the
 * chosen button starts, or null when the screen refuses the amount. The scan intent carries the
 * amount in fen, the pay type, and whether the scan is a payment or a coupon. Other tests reuse
 * checkOut to reach the scan screen.
 */
package com.wellaro.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The amount typed on the keypad, and the scan buttons. */
public class CheckOutTest extends AppTest {

	/**
	 * Indexed by digit value, so c - '0' picks the key; any character other than a digit, '.' or
	 * '<' falls outside the array and throws.
	 */
	private static final int[] DIGITS = { R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
			R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9 };

	/** Taps the keypad: digits, '.' and '<' (delete). */
	static String type(Activity screen, String keys) {
		for (char c : keys.toCharArray()) {
			screen.findViewById(c == '.' ? R.id.key_p : c == '<' ? R.id.key_del : DIGITS[c - '0']).performClick();
		}
		// The text is read after all taps, with the thousands separators the field adds.
		return ((EditText) screen.findViewById(R.id.payTotalEdit)).getText().toString();
	}

	/** A '.' from a hardware keyboard, which the field takes as it is (the keypad refuses a leading '.'). */
	static void hardwareDot(Activity screen) {
		EditText field = (EditText) screen.findViewById(R.id.payTotalEdit);
		field.requestFocus();
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD));
		assertEquals(".", field.getText().toString());
	}

	/** Checkout of that pay type: types the amount, taps the button, returns the scan screen's intent. */
	static Intent checkOut(String payType, String keys, int button) {
		signedIn(PayServer.CASHIER_NAME, PayServer.CASHIER_PASSWORD, 0);
		Activity screen = Robolectric.buildActivity(CheckOutActivity.class,
				new Intent().putExtra("PayType", payType)).setup().get();
		type(screen, keys);
		screen.findViewById(button).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void keypadAmountOpensScanInFen() {
		Activity screen = Robolectric.buildActivity(CheckOutActivity.class,
				new Intent().putExtra("PayType", "aliPay")).setup().get();
		// A leading '.' is refused, a leading 0 is dropped, and only two decimals are kept, so the
		// 3 in "13" is ignored; '<' deletes one character, and deleting past empty does no harm.
		assertEquals("", type(screen, "."));
		assertEquals("5", type(screen, "05"));
		assertEquals("5,678.9", type(screen, "678.9"));
		assertEquals("5,678.91", type(screen, "13"));
		assertEquals("5,678.9", type(screen, "<"));
		assertEquals("1,234.05", type(screen, "<<<<<<<<1234.05"));
		screen.findViewById(R.id.scanBarCodeBtn).performClick();
		Intent scan = shadowOf(screen).getNextStartedActivity();
		assertEquals(CheckQRScan.class.getName(), scan.getComponent().getClassName());
		// 1,234.05 yuan × 100 = 123405 fen.
		assertEquals(123405, scan.getIntExtra("payMoney", 0));
		assertEquals("aliPay", scan.getStringExtra("PayType"));
		assertEquals("pay", scan.getStringExtra("scanType"));

		Intent bonus = checkOut("weixinPay", "0.5", R.id.scanBonusBtn);
		// 0.5 yuan becomes 50 fen.
		assertEquals(50, bonus.getIntExtra("payMoney", 0));
		assertEquals("weixinPay", bonus.getStringExtra("PayType"));
		assertEquals("bonus", bonus.getStringExtra("scanType"));
	}

	@Test
	public void emptyOrZeroAmountAsksForOne() {
		// checkOut returns null because no screen was started; an empty field and 0.00 are both
		// refused.
		assertNull(checkOut("weixinPay", "", R.id.scanBarCodeBtn));
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		assertNull(checkOut("weixinPay", "0.00", R.id.scanBonusBtn));
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Activity screen = Robolectric.buildActivity(CheckOutActivity.class,
				new Intent().putExtra("PayType", "weixinPay")).setup().get();
		// A lone '.' from a keyboard also counts as no amount.
		hardwareDot(screen);
		screen.findViewById(R.id.scanBarCodeBtn).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
	}
}
