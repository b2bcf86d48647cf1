/*
 * Tests the password change screen. submit fills the three fields, clears toasts, taps submit and
 * waits for the next toast, so one helper serves both refusals made by the screen and answers from
 * the server. After a change, the cashier signs in with the new password on the sign-in screen.
 */
package com.wellaro.ui;

import android.widget.EditText;

import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user changes the password (20020) and then signs in with the new one. */
public class PasswordTest extends AppTest {

	private PassWordManagerActivity screen;

	private String submit(String oldPass, String newPass, String confirmPass) {
		((EditText) screen.findViewById(R.id.oldPasswordEdit)).setText(oldPass);
		((EditText) screen.findViewById(R.id.newPasswordEdit)).setText(newPass);
		((EditText) screen.findViewById(R.id.confirmPasswordEdit)).setText(confirmPass);
		ShadowToast.reset();
		screen.findViewById(R.id.sumbitBtn).performClick();
		// Waiting for any toast covers the local checks, which toast at once, and the server's
		// answers, which arrive later.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void changedPasswordSignsIn() {
		signedIn(PayServer.CASHIER_NAME, PayServer.CASHIER_PASSWORD, 0);
		screen = Robolectric.buildActivity(PassWordManagerActivity.class).setup().get();
		assertEquals("用户密码修改成功!", submit(PayServer.CASHIER_PASSWORD, "777888", "777888"));
		waitFor(screen::isFinishing);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.passwordEdit)).setText("777888");
		login.findViewById(R.id.btnLogin).performClick();
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusedChanges() {
		signedIn(PayServer.CASHIER_NAME, PayServer.CASHIER_PASSWORD, 0);
		screen = Robolectric.buildActivity(PassWordManagerActivity.class).setup().get();
		// The checks run in order: old password, new, confirmation, match, then the server's check
		// of the old password.
		assertEquals("请您输入原密码！", submit("", "777888", "777888"));
		assertEquals("请您输入新密码！", submit(PayServer.CASHIER_PASSWORD, "", "777888"));
		assertEquals("请您输入确认密码！", submit(PayServer.CASHIER_PASSWORD, "777888", ""));
		assertEquals("确认密码与新密码不一致，请重新输入！", submit(PayServer.CASHIER_PASSWORD, "777888", "777889"));
		assertEquals("原密码不正确，请重新输入!", submit("000000", "777888", "777888"));
		// No refusal closed the screen.
		assertFalse(screen.isFinishing());
	}
}
