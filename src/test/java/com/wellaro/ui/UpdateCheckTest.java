/*
 * Covers the update check that runs when the sign-in screen opens. When a newer release is
 * accepted, the apk is downloaded into external storage, an install intent is started, and a
 * package-replaced broadcast deletes the file. With no newer release, no dialog appears. A
 * download that cannot be stored closes its progress dialog and shows a message without starting
 * an install.
 */
package com.wellaro.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.wellaro.AppTest;
import com.wellaro.systemupdate.bean.ReplaceBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check (1008) when LoginActivity opens; download, install, and the apk deleted once replaced. */
public class UpdateCheckTest extends AppTest {

	@Test
	public void newerReleaseIsDownloadedInstalledAndDeletedSameVersionShowsNothing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The apk bytes are plain text, because the test only checks that they are written back
		// unchanged.
		byte[] apk = "newer apk".getBytes("UTF-8");
		server.publishRelease(2, "1.1", apk);
		Robolectric.setupActivity(LoginActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("发现新版本：1.1"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent[] install = new Intent[1];
		// The install intent is started from the application context, so it is read from the
		// application's shadow.
		waitFor(() -> (install[0] = shadowOf((Application) context).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File file = new File(install[0].getData().getPath());
		assertEquals(Environment.getExternalStorageDirectory(), file.getParentFile());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the download's progress dialog

		Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + context.getPackageName()));
		// Resolving the intent with its package data checks that the manifest declares the
		// receiver.
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(replaced, 0);
		assertEquals(ReplaceBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
		context.sendBroadcast(new Intent(replaced.getAction())); // Robolectric registers manifest receivers by action only
		// Receiving the broadcast must delete the downloaded file.
		waitFor(() -> !file.exists());

		server.reset(); // the release is the installed version again
		Robolectric.setupActivity(LoginActivity.class);
		// There is nothing to wait for, so 1.5 seconds of wall time pass. The latest alert dialog
		// must still be the one from before.
		long until = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > until);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void failedDownloadEndsItsProgressWithAMessage() throws Exception {
		server.publishRelease(2, "1.1", "newer apk".getBytes("UTF-8"));
		// a folder where the apk is to be written: the download cannot store it
		assertTrue(new File(Environment.getExternalStorageDirectory(), "copborn.apk").mkdirs());
		Robolectric.setupActivity(LoginActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RegisterTest.toast("下载新版本失败，请重试！");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A failed download starts no install.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
