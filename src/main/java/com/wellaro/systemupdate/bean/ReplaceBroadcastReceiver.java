/*
 * Deletes the downloaded update package when its broadcast arrives, using the name stored through
 * setApkName.
 */
package com.wellaro.systemupdate.bean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ReplaceBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "ApkDelete";

	/**
	 * Static, so a value set by the update flow is seen by receiver instances the system creates
	 * later in the same process.
	 */
	private static String apkName;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Keeps only the file-name part, matching the path the download wrote.
		File downLoadApk = new File(Environment.getExternalStorageDirectory(), new File(apkName).getName());
		if (downLoadApk.exists()) {
			downLoadApk.delete();
		}
		Log.i(TAG, "downLoadApkFile was deleted!");
	}

	public static void setApkName(String apkName) {
		ReplaceBroadcastReceiver.apkName = apkName;
	}
}
