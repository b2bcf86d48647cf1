/*
 * Reads the member import list and checks that writing off another merchant's coupon here changes
 * that merchant's row. Its memberPay helper, which opens the member pay screen with a coupon code,
 * is shared with the coupon test.
 */
package com.wellaro.ui.diffcooperation;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellaro.AppTest;
import com.wellaro.ui.MemberPayActivity;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.PayServer;

import static org.junit.Assert.assertEquals;

/** Merchants whose members came over through their coupons, count and shared spending (20006). */
public class MemberImportTest extends AppTest {

	private static String rows() {
		Activity a = Robolectric.buildActivity(MemberImportActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView);
		waitFor(() -> list.getChildCount() > 0);
		String shown = screenText(a);
		// Skips the header through 共享消费 and its line break, 5 characters, leaving merchant, count
		// and spending lines for each merchant.
		return shown.substring(shown.indexOf("共享消费\n") + 5);
	}

	/** MemberPayActivity on that amount with that coupon, once 20005 has brought the coupon. */
	static Activity memberPay(int payMoney, String bonusCode) {
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), MemberPayActivity.class)
				.putExtra("payMoney", payMoney).putExtra("PayType", "weixinPay").putExtra("bonusCode", bonusCode);
		Activity memberPay = Robolectric.buildActivity(MemberPayActivity.class, pay).setup().get();
		// The grid must show exactly one coupon.
		waitFor(() -> ((GridView) memberPay.findViewById(R.id.gridview)).getAdapter().getCount() == 1);
		return memberPay;
	}

	@Test
	public void showsMembersCarriedByAnotherMerchantsCoupons() {
		signedIn(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD, 1);
		assertEquals("合作茶饮店\n1\n￥36.00\n街角面包房\n1\n￥12.50\n", rows());

		// a customer of the other merchant writes off its 90% coupon here on 50 yuan
		Activity memberPay = memberPay(5000, server.giveCoupon("U000102", PayServer.TYPE_DISCOUNT));
		// 90% of 50.00 is 45.00.
		assertEquals("￥45.00", ((TextView) memberPay.findViewById(R.id.payMoneyTV)).getText().toString());
		memberPay.findViewById(R.id.verifyBonusBtn).performClick();
		waitFor(() -> memberPay.isFinishing());
		assertEquals("卡券核销成功!", ShadowToast.getTextOfLatestToast());

		// The write-off raises 合作茶饮店's count from 1 to 2 and its spending by 45.00, from 36.00 to
		// 81.00. The other merchant is unchanged.
		assertEquals("合作茶饮店\n2\n￥81.00\n街角面包房\n1\n￥12.50\n", rows());
	}
}
