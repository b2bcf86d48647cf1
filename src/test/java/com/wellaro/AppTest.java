/*
 * Base class for Robolectric screen tests. Before each test it gets the pay server from
 * PayServer.start and resets it. Helpers write signed-in preferences, pump the main looper until a
 * condition holds, and read a screen's visible texts. Tests poll with waitFor because replies are
 * posted to the main looper, which Robolectric runs only when it is idled.
 */
package com.wellaro;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import common.SharedPreferencesManager;

import stub.PayServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the stand-in pay server runs once per JVM and is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected PayServer server;

	@Before
	public void startServer() {
		server = PayServer.start();
		// Reset before each test so no state from a previous test leaks into this one.
		server.reset();
	}

	/** What LoginActivity saves once an account of the stand-in's merchant has signed in. */
	protected static void signedIn(String name, String password, int isManager) {
		// Writes straight into the app's preferences, so a test can open a screen as signed in
		// without going through the login screen.
		SharedPreferencesManager preferences = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
		preferences.putString(SharedPreferencesManager.LOGIN_NAME_KEY, name);
		preferences.putString(SharedPreferencesManager.LOGIN_PASSWORD_KEY, password);
		preferences.putString(SharedPreferencesManager.MERCHANT_SN_KEY, PayServer.MERCHANT_SN);
		preferences.putString(SharedPreferencesManager.MERCHANT_NAME_KEY, "幻享示范店");
		preferences.putInt(SharedPreferencesManager.IS_MANAGER, isManager);
	}

	/** Runs the main looper until the condition holds (replies of the pay server arrive on it), at most 15 s. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				// Runs every task queued on the main looper, including replies delivered there,
				// before the condition is checked.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				// The short sleep gives background threads time to finish a request between
				// checks.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Reached only after the 15 s deadline passes with the condition still false.
		fail("condition not met in time");
	}

	/** The texts that a screen shows, one visible TextView (or Button) after another. */
	public static String screenText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// A view that is not visible is skipped together with all its children, even children
		// marked visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped so blank views add no lines. Buttons and edit fields are
		// TextViews too, so their texts are collected.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first in child order, so texts come out in the order of the view tree.
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
