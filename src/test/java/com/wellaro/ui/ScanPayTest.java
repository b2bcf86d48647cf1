/*
 * Exercises the scan-to-pay path by painting a real barcode into a camera preview frame. The scan
 * screen decodes that frame and opens the waiting screen, whose polling requests are counted on
 * the shared Volley queue. Time is driven by idling the main looper, so the 5-second poll steps
 * and the 60-second limit are checked without real waiting. Each test builds its screens from the
 * intents the previous screen started.
 */
package com.wellaro.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import volley.VolleyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pay code in a preview frame (20003), the waiting screen polling 20004, the deal detail or the timeout. */
public class ScanPayTest extends AppTest {

	/**
	 * Counts requests that finish on the shared queue. The listener is added in payCode, so only
	 * requests finishing after that point are counted.
	 */
	private final AtomicInteger answered = new AtomicInteger();

	/** Opens the scan screen of that intent and hands its camera a preview frame (NV21) showing code. */
	static CheckQRScan scan(Intent intent, String code, BarcodeFormat format) throws Exception {
		CheckQRScan scan = Robolectric.buildActivity(CheckQRScan.class, intent).setup().get();
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Requests a code three quarters of the preview width and half its height. For example, a
		// 640x480 preview asks for 480x240.
		BitMatrix bits = new MultiFormatWriter().encode(code, format, size.width * 3 / 4, size.height / 2);
		// NV21 stores a full-size luma plane followed by a half-size chroma plane,
		// width*height*3/2 bytes in all; 640x480 gives 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// 0xff makes every pixel white. Only the luma plane is written afterwards, with 0 for each
		// dark module.
		Arrays.fill(nv21, (byte) 0xff);
		// left and top centre the matrix in the frame. With 640 and 480 wide, left is 80.
		int left = (size.width - bits.getWidth()) / 2, top = (size.height - bits.getHeight()) / 2;
		for (int y = 0; y < bits.getHeight(); y++) {
			for (int x = 0; x < bits.getWidth(); x++) {
				if (bits.get(x, y)) {
					// The luma offset is the row (top + y) times the row width, plus the column
					// (left + x).
					nv21[(top + y) * size.width + left + x] = 0;
				}
			}
		}
		// Delivers the frame to the preview callback that the scan screen set on its camera.
		shadowOf(camera).invokePreviewCallback(nv21);
		return scan;
	}

	/** The screen that the finished scan screen opened. */
	static Intent next(Activity scan) {
		// The scan screen finishes once it has acted on the code. The result is null when it
		// opened nothing, as in the refused-code test.
		waitFor(scan::isFinishing);
		return shadowOf(scan).getNextStartedActivity();
	}

	/** Checkout of 12.34, the customer's pay code scanned; the waiting screen, its queries counted. */
	private WaitForUserPayingActivity payCode(String payType, BarcodeFormat format) throws Exception {
		Intent waiting = next(scan(CheckOutTest.checkOut(payType, "12.34", R.id.scanBarCodeBtn), "134567890123456789", format));
		assertEquals(WaitForUserPayingActivity.class.getName(), waiting.getComponent().getClassName());
		// Takes the static queue that VolleyManager keeps, so the listener sees every request the
		// waiting screen sends.
		RequestQueue queue = ReflectionHelpers.getStaticField(VolleyManager.class, "mRequestQueue");
		queue.addRequestFinishedListener(request -> answered.incrementAndGet());
		return Robolectric.buildActivity(WaitForUserPayingActivity.class, waiting).setup().get();
	}

	@Test
	public void paidCodeShowsDealDetailWithSound() throws Exception {
		DataSource tone = DataSource.toDataSource("android.resource://com.zensatec.copborn/" + R.raw.pay_success1);
		ShadowMediaPlayer.addMediaInfo(tone, new ShadowMediaPlayer.MediaInfo(500, 0));
		AtomicReference<ShadowMediaPlayer> player = new AtomicReference<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));

		WaitForUserPayingActivity waiting = payCode("weixinPay", BarcodeFormat.CODE_128);
		// Five seconds of looper time must bring at least one poll while the order is still
		// unpaid.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> answered.get() > 0);
		int polls = answered.get();
		assertFalse(waiting.isFinishing());
		server.customerPays(server.lastOrderSn());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent detail = next(waiting);
		// Exactly one more finished request after payment: the poll that saw the paid order is the
		// last one sent.
		assertEquals(polls + 1, answered.get());

		String shown = screenText(Robolectric.buildActivity(DealDetailActivity.class, detail).setup().get());
		assertTrue(shown, shown.contains(server.lastOrderSn()) && shown.contains("微信刷卡支付")
				&& shown.contains("已付款") && shown.contains("￥12.34"));
		// The create listener captured the player the app made, and it must reach STARTED on the
		// success tone registered above.
		waitFor(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(tone, player.get().getDataSource());
	}

	@Test
	public void unpaidAlipayCodeFailsAfterSixtySeconds() throws Exception {
		WaitForUserPayingActivity waiting = payCode("aliPay", BarcodeFormat.QR_CODE);
		ImageView logo = (ImageView) waiting.findViewById(R.id.payTypeLogo);
		assertEquals(R.drawable.icon_alipay, shadowOf(logo.getBackground()).getCreatedFromResId());
		// At 59 seconds the screen is still open. The 60th second brings the failure toast and the
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertFalse(waiting.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("客户付款失败，请重新生成订单！", ShadowToast.getTextOfLatestToast());
		assertTrue(waiting.isFinishing());
		// Exactly 12 finished requests, which matches 60 seconds at one request every 5 seconds.
		waitFor(() -> answered.get() == 12);
		assertNull(shadowOf(waiting).getNextStartedActivity());
	}

	@Test
	public void leftWaitingScreenNeitherFailsNorClosesTheNext() throws Exception {
		Intent waiting = next(scan(CheckOutTest.checkOut("weixinPay", "12.34", R.id.scanBarCodeBtn), "134567890123456789", BarcodeFormat.CODE_128));
		ActivityController<WaitForUserPayingActivity> screen = Robolectric.buildActivity(WaitForUserPayingActivity.class, waiting).setup();
		// The waiting screen is left and destroyed. For the next 60 seconds no failure toast may
		// appear, and a later checkout screen must stay open.
		screen.get().onBackPressed();
		screen.pause().stop().destroy();
		Activity next = Robolectric.buildActivity(CheckOutActivity.class, new Intent().putExtra("PayType", "weixinPay")).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(next.isFinishing());
	}

	@Test
	public void refusedPayCodeShowsToast() throws Exception {
		// An amount of 1 with a nine-digit code is refused. The scan screen opens nothing and
		// shows the server's message.
		Activity scan = scan(CheckOutTest.checkOut("weixinPay", "1", R.id.scanBarCodeBtn), "123456789", BarcodeFormat.QR_CODE);
		assertNull(next(scan));
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
	}
}
