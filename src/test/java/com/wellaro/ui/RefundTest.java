/*
 * Drives the refund screen against the test server in one fixed order, because each wait reads
 * screen text that the step before it produced. A cashier signs in and a paid record is planted.
 * The test then searches by the last six digits of the record's order number, asks for a refund
 * through the row button and its confirmation dialog, and searches again.
 */
package com.wellaro.ui;

import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.PayServer;

import static org.junit.Assert.assertEquals;

/** An order number finds its paid record (20009, query_type 1); 申请退款, confirmed, sends 20013: 退款中. */
public class RefundTest extends AppTest {

	@Test
	public void findConfirmAndShowRefunding() {
		signedIn(PayServer.CASHIER_NAME, PayServer.CASHIER_PASSWORD, 0);
		String sn = server.paidRecord(PayServer.MERCHANT_SN, 2500, 0, System.currentTimeMillis());
		// The search box gets only the last six characters of the order number, and 999999 below
		// is expected to match no record.
		final String last6 = sn.substring(sn.length() - 6);
		final ReFundActivity a = Robolectric.buildActivity(ReFundActivity.class).setup().get();
		final EditText order = (EditText) a.findViewById(R.id.orderNumEdit);
		// a day scrolled to in the date picker, then cancelled, is neither shown nor searched
		a.findViewById(R.id.dateLayout).performClick();
		// Tapping the date layout opens a DatePickerDialog, which is taken here as the latest
		// dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2020, 0, 1);
		picker.cancel();
		assertEquals("今天", ((TextView) a.findViewById(R.id.dateTV)).getText().toString());

		order.setText("999999");
		waitFor(() -> screenText(a).contains("未找到该订单"));

		order.setText(last6);
		waitFor(() -> screenText(a).contains("￥25.00"));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
		// Index 1, not 0, is the record row carrying the refund button in the refreshable list
		// view.
		list.getChildAt(1).findViewById(R.id.refundBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		waitFor(() -> screenText(a).contains("退款中"));
		assertEquals("已提交退款申请。。。", ShadowToast.getTextOfLatestToast());

		// searched again, the server's record shows as refunding
		order.setText("");
		order.setText(last6);
		// Here 退款中 must be followed by a line break, which ties it to the end of a shown text next
		// to the record's 25.00.
		waitFor(() -> screenText(a).contains("退款中\n") && screenText(a).contains("￥25.00"));
	}
}
