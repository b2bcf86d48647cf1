/*
 * Walks sign-up from the sign-in link through both register screens, using small static helpers
 * that type, click, wait for toasts and follow started intents. The other test classes reuse these
 * helpers. Every step waits on what the previous one caused: a toast, a started intent or a closed
 * dialog. The server issues the verification code, and the test reads that code back from the
 * server. Refusals cover a taken number, a wrong code, a held-back reply, and a missing or unknown
 * invitation code.
 */
package com.wellaro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.renvatec.ServiceCode;
import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import stub.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录 → 注册 → 完善资料 → back to sign-in, where the new account signs in. */
public class RegisterTest extends AppTest {

	static final String MOBILE = "13812345678";

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for that toast, then clears it so it cannot match a later wait. */
	static void toast(final String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/**
	 * Polls until the activity records a started intent, checks the intent's target class and
	 * returns it, so that the caller can open the next screen with the same extras. The
	 * one-element array lets the lambda hand back the intent it fetched.
	 */
	static Intent started(final Activity from, Class<?> to) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(to.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	static Activity open(Class<? extends Activity> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Signs in on a fresh LoginActivity and expects MainActivity. */
	static void signsIn(String name, String password) {
		Activity login = open(LoginActivity.class, null);
		type(login, R.id.userNameEdit, name);
		type(login, R.id.passwordEdit, password);
		click(login, R.id.btnLogin);
		started(login, MainActivity.class);
	}

	/** Taps that button while the stand-in holds its replies, until the request times out: a message, no wait left open. */
	static void noAnswer(Activity screen, int id) {
		// The lock is held until the failure toast appears, so the request's time-out runs out
		// while the server's reply is kept back.
		synchronized (PayServer.start()) {
			click(screen, id);
			toast("连接服务器失败，请重试！");
		}
		// The progress dialog shown for the request must be closed by the time the failure message
		// appears.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static Button button(Activity reg) {
		return (Button) reg.findViewById(R.id.getverifyCodeBtn);
	}

	/**
	 * Reaches the register screen through the sign-in link, enters the number and asks for a code.
	 * The caller then waits for the toast that shows how the request went.
	 */
	private Activity stepOne(String mobile) {
		Activity login = open(LoginActivity.class, null);
		click(login, R.id.registerTV);
		Activity reg = open(RegisterActivity.class, started(login, RegisterActivity.class));
		type(reg, R.id.mobileEditText, mobile);
		click(reg, R.id.getverifyCodeBtn);
		return reg;
	}

	private void fillStepTwo(Activity two, String invitation) {
		type(two, R.id.invitationEdit, invitation);
		type(two, R.id.realNameEdit, "赵老板");
		type(two, R.id.storeNameEdit, "新开小店");
		type(two, R.id.storeAdressEdit, "示范路3号");
		type(two, R.id.bankNameEdit, "示范银行");
		type(two, R.id.bankAccountNumEdit, "6222000055556666");
		type(two, R.id.bankAcountUserEdit, "赵老板");
		click(two, R.id.completeBtn);
	}

	private Activity toStepTwo() {
		Activity reg = stepOne(MOBILE);
		toast("验证码已发送");
		// Types the code the server issued for that number.
		type(reg, R.id.verifyCodeEdit, server.checkCode(MOBILE));
		type(reg, R.id.passwordEdit, "abc123");
		click(reg, R.id.registerBtn);
		Intent next = started(reg, RegisterTwoActivity.class);
		// The first register screen must close once the second step opens.
		assertTrue(reg.isFinishing());
		return open(RegisterTwoActivity.class, next);
	}

	@Test
	public void registersAndTheNewAccountSignsIn() throws Exception {
		Activity reg = stepOne(MOBILE);
		toast("验证码已发送");
		// After 61 seconds of main-looper time the code button reads 获取验证码 again, so its countdown
		// lasts no longer than that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", button(reg).getText().toString());
		click(reg, R.id.userProtocolTV);
		Intent ad = started(reg, AdWebViewActivity.class);
		assertEquals(ServiceCode.PROJECT_IP + "user_service.do", ad.getStringExtra("AdUri"));
		Activity page = open(AdWebViewActivity.class, ad);
		assertTrue(screenText(page).contains("用户服务协议"));
		String url = shadowOf((WebView) page.findViewById(R.id.adWebView)).getLastLoadedUrl();
		// Fetches the loaded page from its URL. The \A delimiter makes next() return the whole
		// stream as one string.
		try (Scanner agreement = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(agreement.useDelimiter("\\A").next().contains("<h1>用户服务协议</h1>"));
		}

		Activity two = toStepTwo();
		fillStepTwo(two, PayServer.INVITATION_CODE);
		toast("恭喜你，完成注册！");
		started(two, LoginActivity.class);
		signsIn(MOBILE, "abc123");
	}

	@Test
	public void refusals() {
		// The manager's name serves as a number that is already registered, and the code button
		// keeps its label.
		Activity reg = stepOne(PayServer.MANAGER_NAME);
		toast("手机号已被注册！");
		assertEquals("获取验证码", button(reg).getText().toString());

		reg = stepOne(MOBILE);
		toast("验证码已发送");
		// Picks a code sure to differ from the issued one: 111111 when the issued code happens to
		// be 000000, otherwise 000000.
		type(reg, R.id.verifyCodeEdit, "000000".equals(server.checkCode(MOBILE)) ? "111111" : "000000");
		type(reg, R.id.passwordEdit, "abc123");
		click(reg, R.id.registerBtn);
		toast("验证码不正确！");
		// After the refusal, the same button is tried again while the server's replies are held,
		// which checks the time-out path.
		noAnswer(reg, R.id.registerBtn);

		Activity two = toStepTwo();
		// With nothing filled in, the refusal comes at once, so the toast is read directly rather
		// than waited for.
		click(two, R.id.completeBtn);
		assertEquals("请输入您的邀请码！", ShadowToast.getTextOfLatestToast());
		fillStepTwo(two, "NOSUCH");
		toast("邀请码不存在，请重新注册！");
	}
}
