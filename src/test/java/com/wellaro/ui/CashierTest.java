/*
 * Tests the manager's cashier list and its detail screen. The list's ActivityController is kept in
 * a field so each test can drive it through pause, stop, restart, start and resume, which is how
 * the test returns to the list. row searches the adapter's items by name, and save fills in and
 * submits the detail form. Every step that goes to the server is followed by waitFor, while
 * refusals made by the form itself are asserted at once.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellaro.AppTest;
import com.wellaro.view.CashierListItem;
import com.zensatec.copborn.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manager lists, adds, edits and deletes cashiers (20007, oper_type 0..3). */
public class CashierTest extends AppTest {

	/**
	 * Kept as the controller rather than the activity so its lifecycle can be driven again after a
	 * detail screen closes.
	 */
	private ActivityController<CashierActivity> list;

	@Before
	public void openList() {
		signedIn(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD, 1);
		list = Robolectric.buildActivity(CashierActivity.class).setup();
		// A cashier that is already on the server appearing in the list marks the first load as
		// done.
		waitFor(() -> row("李收银") != null);
	}

	/** The row of the list that shows that name, or null. */
	private CashierListItem row(String name) {
		ListAdapter adapter = ((PullToRefreshListView) list.get().findViewById(R.id.listView)).getRefreshableView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Null items are skipped, so only real entries are turned into rows.
			if (adapter.getItem(i) != null) {
				// A fresh view is built for each item, with no recycled view and a throwaway
				// parent, so entries that are not laid out on screen are still found.
				CashierListItem item = (CashierListItem) adapter.getView(i, null, new ListView(list.get()));
				if (screen(item).contains(name)) {
					return item;
				}
			}
		}
		return null;
	}

	private static String screen(View row) {
		// Name and phone are joined so that one contains check can match either of them.
		return ((TextView) row.findViewById(R.id.nameTV)).getText() + "/" + ((TextView) row.findViewById(R.id.phoneTV)).getText();
	}

	private CashierDetailActivity save(Intent intent, String name, String phone) {
		CashierDetailActivity detail = Robolectric.buildActivity(CashierDetailActivity.class, intent).setup().get();
		((EditText) detail.findViewById(R.id.cashierName)).setText(name);
		((EditText) detail.findViewById(R.id.cashierPhone)).setText(phone);
		// Clearing toasts first means a later check sees only the answer to this save.
		ShadowToast.reset();
		// This button submits the form.
		detail.findViewById(R.id.getAccountPasswordBtn).performClick();
		return detail;
	}

	/** Back on the list after the detail screen closed: it reloads from the server. */
	private void backToList(CashierDetailActivity detail) {
		waitFor(detail::isFinishing);
		assertEquals("保存成功。", ShadowToast.getTextOfLatestToast());
		list.pause().stop().restart().start().resume();
	}

	@Test
	public void addEditDelete() {
		list.get().findViewById(R.id.rightTitleLayout).performClick();
		Intent add = shadowOf(list.get()).getNextStartedActivity();
		assertNull(add.getSerializableExtra("CapitalPayLogModel"));
		backToList(save(add, "赵收银", "13800000003"));
		waitFor(() -> row("赵收银") != null);
		assertTrue(screen(row("赵收银")).contains("13800000003"));

		row("赵收银").findViewById(R.id.modifyBtn).performClick();
		CashierDetailActivity edit = save(shadowOf(list.get()).getNextStartedActivity(), "赵二", "13800000004");
		backToList(edit);
		waitFor(() -> row("赵二") != null);
		assertTrue(screen(row("赵二")).contains("13800000004"));
		// Editing replaces the cashier, so the old name is gone instead of sitting beside the new
		// one.
		assertNull(row("赵收银"));

		row("赵二").findViewById(R.id.delBtn).performClick();
		// Deleting asks for confirmation first, and the dialog's positive button gives it.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		// The row leaves the shown list before any reload.
		waitFor(() -> row("赵二") == null);
		assertEquals("已删除该收银员", ShadowToast.getTextOfLatestToast());
		list.pause().stop().restart().start().resume();
		// Waiting for a known cashier proves the reload has finished, so the absence check below
		// cannot pass on a list that is still empty.
		waitFor(() -> row("李收银") != null);
		assertNull(row("赵二"));
	}

	@Test
	public void refusedCashiers() {
		// One intent is reused for every attempt, and each attempt opens a new detail screen.
		Intent add = new Intent(list.get(), CashierDetailActivity.class);
		save(add, "", "13800000003");
		// An empty name and a ten-digit phone are refused by the screen itself, so their toasts
		// are already there when the click returns.
		assertEquals("收银员姓名不能为空！", ShadowToast.getTextOfLatestToast());
		save(add, "赵收银", "1380000000");
		assertEquals("手机号码格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
		// A phone number that already belongs to a cashier passes the local checks and is refused
		// by the server, so the toast is awaited and the screen stays open.
		CashierDetailActivity detail = save(add, "赵收银", PayServer.CASHIER_NAME);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该收银员已存在。", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
	}
}
