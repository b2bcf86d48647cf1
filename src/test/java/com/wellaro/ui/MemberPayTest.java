/*
 * Tests the member coupon screen reached from checkout's coupon scan button. memberPay chains
 * CheckOutTest.checkOut and ScanPayTest.scan to reach MemberPayActivity with a scanned code. It
 * builds that screen while the server's lock is held, so the coupon lookup is answered after
 * layout, then waits until the screen either lists one coupon or finishes on a refusal. The tests
 * check the amount to pay for each coupon type, the minimum spend, write-off, and paying by scan
 * with the coupon applied; a used coupon is refused afterwards.
 */
package com.wellaro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.renvatec.common.CapitalPayLogModel;
import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A coupon scanned from checkout (20005), its pay amount by type, 核销 (20021), 继续支付 with the coupon. */
public class MemberPayTest extends AppTest {

	private static Activity memberPay(String code) throws Exception {
		// Default checkout: weixinPay and 30 yuan.
		return memberPay("weixinPay", "30", code);
	}

	/** Checkout of that amount, 扫券收款, the coupon code scanned: the member pay screen, once 20005 is answered (or refused). */
	private static Activity memberPay(String payType, String amount, String code) throws Exception {
		Activity scan = ScanPayTest.scan(CheckOutTest.checkOut(payType, amount, R.id.scanBonusBtn), code, BarcodeFormat.QR_CODE);
		// The coupon scan has to lead to the member pay screen, not to a payment.
		Intent intent = ScanPayTest.next(scan);
		assertEquals(MemberPayActivity.class.getName(), intent.getComponent().getClassName());
		Activity memberPay;
		// the stand-in answers 20005 once the screen has laid out, as on a real network (its commands run synchronized on it)
		synchronized (PayServer.start()) {
			memberPay = Robolectric.buildActivity(MemberPayActivity.class, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		GridView grid = (GridView) memberPay.findViewById(R.id.gridview);
		// Either outcome ends the wait: a refused code finishes the screen, and an accepted one
		// fills the grid with its coupon.
		waitFor(() -> memberPay.isFinishing() || grid.getAdapter().getCount() == 1);
		// A further 100 ms of main looper time lets the work posted after the coupon arrives run
		// before the caller reads the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return memberPay;
	}

	@Test
	public void couponTypeSetsPayAmount() throws Exception {
		// Worked amounts on a 30 order: 5 off with a 20 minimum gives 25, a gift leaves 30, and a
		// 9.0 discount gives 30 × 0.9 = 27.
		String[][] cases = { { PayServer.TYPE_MINUS, "￥5.00\n满20.00元可用\n实付金额：\n￥25.00\n*_*点击继续支付时，请提醒用户打开微信" },
				{ PayServer.TYPE_GIFT, "赠饮料一瓶\n满10.00元可用\n实付金额：\n￥30.00\n*_*点击继续支付时，请提醒用户打开微信" },
				{ PayServer.TYPE_DISCOUNT, "9.0折\n满0.00元可用\n实付金额：\n￥27.00\n*_*点击继续支付时，请提醒用户打开支付宝" } };
		for (String[] c : cases) {
			// The pay type follows the hint at the end of the expected text, so the WeChat cases
			// use weixinPay and the Alipay case uses aliPay.
			String shown = screenText(memberPay(c[1].endsWith("微信") ? "weixinPay" : "aliPay", "30", server.giveCoupon("U000201", c[0])));
			// The screen text is passed as the failure message.
			assertTrue(shown, shown.contains("订单金额：\n￥30.00\n会员卡券\n" + c[1]));
		}
	}

	@Test
	public void couponAnsweredBeforeLayoutIsChecked() throws Exception {
		Activity scan = ScanPayTest.scan(CheckOutTest.checkOut("weixinPay", "30", R.id.scanBonusBtn),
				server.giveCoupon("U000201", PayServer.TYPE_MINUS), BarcodeFormat.QR_CODE);
		// Only create is run, so the coupon arrives before the screen starts or lays out.
		ActivityController<MemberPayActivity> screen = Robolectric.buildActivity(MemberPayActivity.class, ScanPayTest.next(scan)).create();
		GridView grid = (GridView) screen.get().findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the coupon is checked before the grid has made a view
		screen.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		// The check mark set before any grid view existed still shows once the grid lays out.
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.checkedBtn).getVisibility());
	}

	@Test
	public void couponBelowItsMinimumIsNotApplied() throws Exception {
		// 15 is below the coupon's 20 minimum, so the amount stays at 15 and write-off is refused
		// at once.
		Activity memberPay = memberPay("weixinPay", "15", server.giveCoupon("U000201", PayServer.TYPE_MINUS));
		String shown = screenText(memberPay);
		assertTrue(shown, shown.contains("￥5.00\n满20.00元可用\n实付金额：\n￥15.00"));
		memberPay.findViewById(R.id.verifyBonusBtn).performClick();
		assertEquals("未找到可用的卡券或未达到最低消费金额！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badCouponShowsToast() throws Exception {
		// An unknown code and an expired coupon each close the screen with their own toast.
		assertTrue(memberPay("812345678901").isFinishing());
		assertEquals("此优惠券无效!", ShadowToast.getTextOfLatestToast());
		assertTrue(memberPay(server.giveCoupon("U000201", PayServer.TYPE_EXPIRED)).isFinishing());
		assertEquals("会员优惠券不在有效期，不能使用!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void writeOffUsesCoupon() throws Exception {
		String code = server.giveCoupon("U000201", PayServer.TYPE_MINUS);
		Activity memberPay = memberPay(code);
		memberPay.findViewById(R.id.verifyBonusBtn).performClick();
		waitFor(memberPay::isFinishing);
		assertEquals("卡券核销成功!", ShadowToast.getTextOfLatestToast());
		// The same code scanned again is refused with the out-of-validity message.
		assertTrue(memberPay(code).isFinishing());
		assertEquals("会员优惠券不在有效期，不能使用!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void continuePayScansPayCodeWithCoupon() throws Exception {
		String code = server.giveCoupon("U000201", PayServer.TYPE_MINUS);
		Activity memberPay = memberPay(code);
		memberPay.findViewById(R.id.payBtn).performClick();
		Intent scan = shadowOf(memberPay).getNextStartedActivity();
		assertEquals(CheckQRScan.class.getName(), scan.getComponent().getClassName());
		// The scan extras carry the coupon and the member.
		assertEquals(PayServer.TYPE_MINUS, scan.getStringExtra("bonusId"));
		assertEquals("U000201", scan.getStringExtra("memberSn"));
		assertEquals("pay", scan.getStringExtra("scanType"));

		Intent waiting = ScanPayTest.next(ScanPayTest.scan(scan, "134567890123456789", BarcodeFormat.CODE_128));
		CapitalPayLogModel order = (CapitalPayLogModel) waiting.getSerializableExtra("CapitalPayLogModel");
		// 30 less the 5 off is 2500 fen.
		assertEquals(2500, order.getTotal_fee());
		server.customerPays(order.getOut_trade_no());
		// Once the customer has paid, the coupon counts as used and is refused like a written-off
		// one.
		assertTrue(memberPay(code).isFinishing());
	}
}
