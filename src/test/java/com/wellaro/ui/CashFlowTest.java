/*
 * Tests the cash flow screen against the test pay server. Records are seeded through
 * server.paidRecord or through a real checkout, the screen is built with Robolectric, and each
 * check waits for the totals line and rows to appear in screenText. The first test narrows the
 * list by date, then by order number, then opens a row's detail. The second switches to the unpaid
 * tab and holds the server so that a query fails. Amounts go in as fen and are read back as yuan,
 * so 1234 shows as ￥12.34.
 */
package com.wellaro.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvatec.common.CapitalPayLogModel;
import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stub.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day's paid records and total (20009), another day picked, a 6-digit order number, a row's detail. */
public class CashFlowTest extends AppTest {

	@Test
	public void dayOrderNumberAndDetail() {
		signedIn(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD, 1);
		Calendar day = Calendar.getInstance();
		// The returned order number is shown on screen without its first eight characters, which
		// is why the checks use substring(8).
		final String today = server.paidRecord(PayServer.MERCHANT_SN, 1234, 0, day.getTimeInMillis());
		day.add(Calendar.DAY_OF_MONTH, -3);
		// Pinning the earlier day to 10:00 keeps the next record, one minute later, on the same
		// calendar day whatever time the test runs.
		day.set(Calendar.HOUR_OF_DAY, 10);
		server.paidRecord(PayServer.MERCHANT_SN, 500, 1, day.getTimeInMillis());
		final String other = server.paidRecord(PayServer.MERCHANT_SN, 7700, 0, day.getTimeInMillis() + 60000);

		final CashFlowActivity a = Robolectric.buildActivity(CashFlowActivity.class).setup().get();
		waitFor(() -> screenText(a).contains("合计：\n￥12.34\n微信刷卡支付\n" + today.substring(8)));

		a.findViewById(R.id.dateLayout).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The earlier day totals both of its records, 5.00 + 77.00 = ￥82.00, and leaves out
		// today's ￥12.34.
		waitFor(() -> screenText(a).contains("￥82.00"));

		((EditText) a.findViewById(R.id.orderNumEdit)).setText(other.substring(8));
		// Typing the short order number filters the day's list to that record, so the total drops
		// to ￥77.00 and the ￥5.00 row goes.
		waitFor(() -> screenText(a).contains("合计：\n￥77.00"));
		assertFalse(screenText(a).contains("￥5.00"));

		ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
		// Position 1, not 0, is the row that opens the filtered record, as the detail checks below
		// confirm.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DealDetailActivity.class.getName(), detail.getComponent().getClassName());
		String shown = screenText(Robolectric.buildActivity(DealDetailActivity.class, detail).setup().get());
		assertTrue(shown.contains(other) && shown.contains("￥77.00"));
	}

	@Test
	public void unpaidTabAndFailedQuery() throws Exception {
		Intent waiting = ScanPayTest.next(ScanPayTest.scan(CheckOutTest.checkOut("weixinPay", "3.21", R.id.scanBarCodeBtn),
				"134567890123456789", BarcodeFormat.CODE_128));
		// The unpaid order comes from a real scan checkout of 3.21 that is left waiting for the
		// customer; its order number is taken from the intent the scan screen starts.
		final String unpaid = ((CapitalPayLogModel) waiting.getSerializableExtra("CapitalPayLogModel")).getOut_trade_no();
		server.paidRecord(PayServer.MERCHANT_SN, 1234, 0, System.currentTimeMillis());
		final CashFlowActivity a = Robolectric.buildActivity(CashFlowActivity.class).setup().get();
		waitFor(() -> screenText(a).contains("合计：\n￥12.34\n"));
		// The paid tab leaves the waiting order out.
		assertFalse(screenText(a).contains(unpaid.substring(8)));

		a.findViewById(R.id.notPayedTV).performClick();
		waitFor(() -> screenText(a).contains("合计：\n￥3.21\n微信刷卡支付\n" + unpaid.substring(8)));
		assertFalse(screenText(a).contains("￥12.34"));

		// no answer for another day: that day shows no records of the day before
		synchronized (server) {
			// Holding the server's lock keeps it from answering the new day's query, so the screen
			// shows its failure toast; the lock is released only after that toast has been seen.
			a.findViewById(R.id.dateLayout).performClick();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(2020, 0, 1);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> "获取流水失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		}
		// After the failed query the earlier day's rows are cleared rather than kept, and the
		// total reads ￥0.0.
		assertTrue(screenText(a).contains("合计：\n￥0.0\n"));
		assertFalse(screenText(a).contains("￥3.21"));
	}
}
