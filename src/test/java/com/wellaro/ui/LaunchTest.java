/*
 * Finds the launcher activity through the package manager, builds it and prints its screen text.
 * After the splash delay it checks that the sign-in screen was started and the splash finished,
 * then prints the sign-in screen too.
 */
package com.wellaro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the manifest's launcher screen, prints what it shows,
 * and after 3 s the sign-in screen it opens.
 */
public class LaunchTest extends AppTest {

	@Test
	public void launcherOpensSignInAfterThreeSeconds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the manifest's launch intent, so the test follows whichever
		// activity the manifest names.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("== " + launcher.getSimpleName() + "\n" + screenText(splash));

		// Three seconds plus a 300 ms margin.
		Thread.sleep(3300);
		// Read from the application's shadow, where started activities are recorded.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		String shown = screenText(login);
		System.out.println("== LoginActivity\n" + shown);
		assertTrue(shown.contains(context.getString(R.string.login_title)));
	}
}
