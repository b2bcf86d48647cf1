/*
 * Opens the about screen through Robolectric and checks the name-and-version line and the
 * service-call intent.
 */
package com.wellaro.ui;

import android.content.Intent;

import com.wellaro.AppTest;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about screen shows the app's name and version; the service line places a call. */
public class AboutTest extends AppTest {

	@Test
	public void showsVersionAndCallsService() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Read from the package manager, so the test follows whatever version the build declares.
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		// Expects the app name followed directly by "V" and the version, e.g. name plus "V1.0".
		assertTrue(screenText(about).contains(about.getString(R.string.app_name) + "V" + version));

		about.findViewById(R.id.serviceTelLayout).performClick();
		// Robolectric records started intents instead of launching them; this returns the next one
		// not yet taken.
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Only the action and the tel scheme are checked, not the number dialed.
		assertEquals("tel", call.getData().getScheme());
	}
}
