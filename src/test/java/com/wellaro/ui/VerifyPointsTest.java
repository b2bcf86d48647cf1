/*
 * Checks that the keypad amount gates both scan buttons and is handed on to the scan screen in
 * cents together with a scan type.
 */
package com.wellaro.ui;

import android.app.Activity;
import android.content.Intent;

import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The keypad amount, and the scan buttons opening CheckQRScan. */
public class VerifyPointsTest extends AppTest {

	@Test
	public void scanButtonsOpenScanWithAmount() {
		Activity screen = Robolectric.buildActivity(VerifyPointsActivity.class).setup().get();
		screen.findViewById(R.id.scanBonusBtn).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Even after CheckOutTest.hardwareDot, the pay scan button is refused with the same toast.
		CheckOutTest.hardwareDot(screen);
		screen.findViewById(R.id.scanBarCodeBtn).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

		// After "<", typing 1288.8 shows 1,288.8 with a thousands separator.
		CheckOutTest.type(screen, "<");
		assertEquals("1,288.8", CheckOutTest.type(screen, "1288.8"));
		// Both buttons open CheckQRScan with the same amount, and only scanType tells them apart.
		String[] scanTypes = { "pay", "bonus" };
		int[] buttons = { R.id.scanBarCodeBtn, R.id.scanBonusBtn };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			Intent scan = shadowOf(screen).getNextStartedActivity();
			assertEquals(CheckQRScan.class.getName(), scan.getComponent().getClassName());
			// The amount goes out in cents: 1288.8 becomes 128880.
			assertEquals(128880, scan.getIntExtra("payMoney", 0));
			assertEquals(scanTypes[i], scan.getStringExtra("scanType"));
		}
	}
}
