/*
 * Tests the merchant details screen. open builds it and waits until the loaded name appears. The
 * test checks the loaded values, edits four fields and saves, then opens a new screen to read them
 * back.
 */
package com.wellaro.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.PayServer;

import static org.junit.Assert.assertEquals;

/** The merchant's details load (20015), are saved (20014) and read back on reopening. */
public class MerchantInfoTest extends AppTest {

	private static String text(MerchantInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static MerchantInfoActivity open() {
		MerchantInfoActivity info = Robolectric.buildActivity(MerchantInfoActivity.class).setup().get();
		// An empty name means the details have not arrived yet.
		waitFor(() -> text(info, R.id.merchantNameTV).length() > 0);
		return info;
	}

	@Test
	public void loadsSavesAndReadsBack() {
		signedIn(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD, 1);
		MerchantInfoActivity info = open();
		assertEquals("幻享示范店", text(info, R.id.merchantNameTV));
		assertEquals("13800000001", text(info, R.id.merchantMobileTV));
		assertEquals("示范银行城南支行", text(info, R.id.bankNameTV));
		assertEquals("6222000011112222", text(info, R.id.bankAccountTV));
		assertEquals("张店长", text(info, R.id.bankAccountNameTV));

		((EditText) info.findViewById(R.id.merchantNameTV)).setText("幻享新店");
		((EditText) info.findViewById(R.id.merchantDescTV)).setText("水果店");
		((EditText) info.findViewById(R.id.merchantContactTV)).setText("孙店长");
		((EditText) info.findViewById(R.id.merchantAddressTV)).setText("新路8号");
		// Saving closes the screen with a toast.
		info.findViewById(R.id.merchantSaveBtn).performClick();
		waitFor(info::isFinishing);
		assertEquals("修改成功。", ShadowToast.getTextOfLatestToast());

		MerchantInfoActivity again = open();
		assertEquals("幻享新店", text(again, R.id.merchantNameTV));
		assertEquals("水果店", text(again, R.id.merchantDescTV));
		assertEquals("孙店长", text(again, R.id.merchantContactTV));
		assertEquals("新路8号", text(again, R.id.merchantAddressTV));
		// The mobile was not edited and keeps its loaded value.
		assertEquals("13800000001", text(again, R.id.merchantMobileTV));
	}
}
