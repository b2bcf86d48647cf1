/*
 * Tests the sign-in screen. signIn fills both fields and taps the button. toast waits for an
 * answer from the server, while refusals made by the screen itself are asserted right after the
 * click. A successful sign-in stores the merchant in SharedPreferencesManager and prefills the
 * next sign-in screen.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.widget.EditText;

import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import common.SharedPreferencesManager;
import stub.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in (20001) on LoginActivity. */
public class LoginTest extends AppTest {

	private LoginActivity login;

	private void signIn(String name, String password) {
		((EditText) login.findViewById(R.id.userNameEdit)).setText(name);
		((EditText) login.findViewById(R.id.passwordEdit)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
	}

	private void toast(String text) {
		// Server answers arrive later, so the text is polled rather than read once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signInSavesMerchantOpensMainAndPrefillsNextTime() {
		login = Robolectric.setupActivity(LoginActivity.class);
		signIn(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD);
		// A one-element array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local variable.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(login.isFinishing());
		SharedPreferencesManager saved = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
		assertEquals(PayServer.MERCHANT_SN, saved.getString(SharedPreferencesManager.MERCHANT_SN_KEY, null));
		assertEquals("幻享示范店", saved.getString(SharedPreferencesManager.MERCHANT_NAME_KEY, null));
		// 1 marks the manager account.
		assertEquals(1, saved.getInt(SharedPreferencesManager.IS_MANAGER, 0));
		assertTrue(screenText(Robolectric.buildActivity(MainActivity.class, next[0]).setup().get()).contains("选择支付方式"));

		// A new sign-in screen reads back the last name and password.
		login = Robolectric.setupActivity(LoginActivity.class);
		assertEquals(PayServer.MANAGER_NAME, ((EditText) login.findViewById(R.id.userNameEdit)).getText().toString());
		assertEquals(PayServer.MANAGER_PASSWORD, ((EditText) login.findViewById(R.id.passwordEdit)).getText().toString());
	}

	@Test
	public void refusedSignInsToastAndStay() {
		login = Robolectric.setupActivity(LoginActivity.class);
		signIn("", "x");
		assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
		signIn(PayServer.CASHIER_NAME, "");
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		// The cashier's name with the manager's password is refused as a wrong password.
		signIn(PayServer.CASHIER_NAME, PayServer.MANAGER_PASSWORD);
		toast("用户名或密码错误！");
		signIn(PayServer.DISABLED_NAME, PayServer.DISABLED_PASSWORD);
		toast("用户账户状态无效！");
		// None of the refusals opened another screen.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}
}
