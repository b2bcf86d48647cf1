/*
 * Tests that MainActivity shows one tab per page for each role and that every entry on each tab
 * opens its screen. Each tab is described by an Object array: the indicator id, the expected
 * fragment class, the title, then pairs of button id and target activity. checkTabs signs in with
 * the given role, taps each indicator, checks the page and title, then taps every entry and checks
 * the intent it starts. The cashier test also checks that the manager-only views are gone.
 */
package com.wellaro.ui;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellaro.AppTest;
import com.wellaro.fragment.MengYouFragment;
import com.wellaro.fragment.MoreFragment;
import com.wellaro.fragment.PayTypeSelectFragment;
import com.wellaro.fragment.ReportFragment;
import com.wellaro.ui.diffcooperation.CooperationBonusActivity;
import com.wellaro.ui.diffcooperation.MemberImportActivity;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's tabs (4 for a manager, 3 for a cashier), their pages and titles, and every entry on the pages. */
public class MainActivityTest extends AppTest {

	/**
	 * Index 0 is the indicator, 1 the fragment class and 2 the title; from index 3 on come pairs
	 * of button id and activity class.
	 */
	private static final Object[] PAY = { R.id.id_indicator_one, PayTypeSelectFragment.class, "选择支付方式",
			R.id.weixinPayBtn, CheckOutActivity.class, R.id.aliPayBtn, CheckOutActivity.class, R.id.verifyPointsBtn, VerifyPointsActivity.class };
	private static final Object[] MENGYOU = { R.id.id_indicator_two, MengYouFragment.class, "蒙友",
			R.id.cooperationBonusBtn, CooperationBonusActivity.class, R.id.memberImportBtn, MemberImportActivity.class };
	private static final Object[] REPORT = { R.id.id_indicator_three, ReportFragment.class, "营销",
			R.id.cashFlowBtn, CashFlowActivity.class, R.id.staticsBtn, StaticsActivity.class, R.id.refundBtn, ReFundActivity.class };
	private static final Object[] MORE_MANAGER = { R.id.id_indicator_four, MoreFragment.class, "设置", R.id.merchantInfoBtn, MerchantInfoActivity.class,
			R.id.cashierBtn, CashierActivity.class, R.id.passwordBtn, PassWordManagerActivity.class, R.id.aboutBtn, AboutActivity.class };
	/**
	 * The cashier's settings page has only the password and about entries.
	 */
	private static final Object[] MORE_CASHIER = { R.id.id_indicator_four, MoreFragment.class, "设置",
			R.id.passwordBtn, PassWordManagerActivity.class, R.id.aboutBtn, AboutActivity.class };

	@Test
	public void managerHasFourTabsAndEveryEntry() {
		checkTabs(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD, 1, PAY, MENGYOU, REPORT, MORE_MANAGER);
	}

	@Test
	public void cashierHasThreeTabsWithoutManagerEntries() {
		MainActivity main = checkTabs(PayServer.CASHIER_NAME, PayServer.CASHIER_PASSWORD, 0, PAY, REPORT, MORE_CASHIER);
		assertEquals(View.GONE, main.findViewById(R.id.id_indicator_two).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.merchantInfoBtn).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.cashierBtn).getVisibility());
	}

	/** Each tab: tapped in turn, its page and title, then each entry on it opens its screen. */
	private MainActivity checkTabs(String name, String password, int isManager, Object[]... tabs) {
		signedIn(name, password, isManager);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
		// The pager holds exactly as many pages as tabs passed in: 4 for a manager, 3 for a
		// cashier.
		assertEquals(tabs.length, pager.getAdapter().getCount());
		Application app = RuntimeEnvironment.getApplication();
		for (Object[] tab : tabs) {
			main.findViewById((Integer) tab[0]).performClick();
			// Idling the main looper lets the page switch finish before the current item is read.
			shadowOf(main.getMainLooper()).idle();
			Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
			assertEquals(tab[1], page.getClass());
			// The screen text has to begin with the tab's title.
			assertTrue(screenText(main).startsWith(tab[2] + "\n"));
			// e walks the button ids at indexes 3, 5, 7 and on, and e + 1 holds the activity that
			// button opens.
			for (int e = 3; e < tab.length; e += 2) {
				page.getView().findViewById((Integer) tab[e]).performClick();
				Intent started = shadowOf(app).getNextStartedActivity();
				assertEquals(((Class<?>) tab[e + 1]).getName(), started.getComponent().getClassName());
				// Resolving the intent proves the manifest declares the target activity.
				assertNotNull(app.getPackageManager().resolveActivity(started, 0));
				if (tab[e + 1] == CheckOutActivity.class) {
					// Both pay buttons open CheckOutActivity and differ only in the PayType extra.
					assertEquals((Integer) tab[e] == R.id.weixinPayBtn ? "weixinPay" : "aliPay", started.getStringExtra("PayType"));
				}
			}
		}
		return main;
	}
}
