/*
 * Tests the forgotten-password path from the sign-in screen, built on RegisterTest's helpers.
 * askCode walks from the sign-in screen to the forgotten-password screen and requests a code for a
 * number. The reset test then reads the real code from the server, sets a new password and signs
 * in with it, while the refusal test covers an unregistered number, a missing code and a wrong
 * code.
 */
package com.wellaro.ui;

import android.app.Activity;
import android.content.Intent;

import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.PayServer;

import static com.wellaro.ui.RegisterTest.click;
import static com.wellaro.ui.RegisterTest.noAnswer;
import static com.wellaro.ui.RegisterTest.open;
import static com.wellaro.ui.RegisterTest.signsIn;
import static com.wellaro.ui.RegisterTest.started;
import static com.wellaro.ui.RegisterTest.toast;
import static com.wellaro.ui.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 登录 → 忘记密码 → 重置密码; the new password signs in. */
public class ForgetPasswordTest extends AppTest {

	private Activity askCode(String mobile) {
		Activity login = open(LoginActivity.class, null);
		click(login, R.id.forgetPwdTV);
		Activity forget = open(ForgetPasswordActivity.class, started(login, ForgetPasswordActivity.class));
		type(forget, R.id.mobileEditText, mobile);
		click(forget, R.id.getverifyCodeBtn);
		return forget;
	}

	@Test
	public void resetsAndTheNewPasswordSignsIn() {
		// The cashier's user name goes into the mobile field, so it has to be a registered number.
		Activity forget = askCode(PayServer.CASHIER_NAME);
		toast("验证码已发送");
		type(forget, R.id.verifyCodeEdit, server.checkCode(PayServer.CASHIER_NAME));
		click(forget, R.id.registerBtn);
		Intent next = started(forget, ResetPasswordActivity.class);
		// The forgotten-password screen closes once the reset screen opens.
		assertTrue(forget.isFinishing());

		Activity reset = open(ResetPasswordActivity.class, next);
		type(reset, R.id.newPasswordEdit, "888888");
		click(reset, R.id.sumbitBtn);
		// A missing confirmation is refused at once, with no wait.
		assertEquals("请您输入确认密码！", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.confirmPasswordEdit, "888888");
		click(reset, R.id.sumbitBtn);
		toast("用户重置密码成功!");
		assertTrue(reset.isFinishing());
		signsIn(PayServer.CASHIER_NAME, "888888");
	}

	@Test
	public void refusals() {
		askCode("13812345678");
		toast("手机号未注册！");

		Activity forget = askCode(PayServer.CASHIER_NAME);
		toast("验证码已发送");
		click(forget, R.id.registerBtn);
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		// The wrong code is picked to differ from the real one: "111111" if the real code is
		// "000000", otherwise "000000".
		type(forget, R.id.verifyCodeEdit, "000000".equals(server.checkCode(PayServer.CASHIER_NAME)) ? "111111" : "000000");
		click(forget, R.id.registerBtn);
		toast("验证码不正确！");
		noAnswer(forget, R.id.registerBtn);
	}
}
