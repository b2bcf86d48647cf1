/*
 * Checks a server for a newer app version and, when the reported version code is higher than the
 * installed one, offers to download and install it. checkForUpdate sends the request through
 * GetUpdateInfo, and the reply comes back as a message to _getServerVersionHnader. That handler
 * stores the reply in sysUpdateResponse, which the dialog, download and file-path steps all read
 * afterwards. The download runs on its own thread and reports back through handler, so the
 * progress dialog is closed and the installer started on the thread that built this object.
 */
package com.wellaro.systemupdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.renvatec.systemupdate.SystemUpdateResponse;
import com.utils.ToastUtils;
import com.widget.CustomProgressDialog;
import com.zensatec.copborn.R;
import com.wellaro.systemupdate.bean.CurrentVersion;
import com.wellaro.systemupdate.bean.GetUpdateInfo;
import com.wellaro.systemupdate.bean.ReplaceBroadcastReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Function:系统更新处理类
 *
 */
public class SystemUpdateBusiness {

	/**
	 * Set only by the version handler, before the update dialog can appear, so it is non-null in
	 * every step after that.
	 */
	private SystemUpdateResponse sysUpdateResponse;
	/**
	 * Recreated each time a download starts; both the success and failure callbacks close it.
	 */
	private CustomProgressDialog pBar; // 下载进度条对象
	private GetUpdateInfo updateInfo;
	/**
	 * Created without a Looper argument, so its runnables run on the thread that constructed this
	 * object.
	 */
	private Handler handler = new Handler(); // 事件处理类，主要是，在最后下载完成之后，安装最新的APK文件
	private Context context;

	public SystemUpdateBusiness(Context context) {
		this.context = context;
	}

	/**
	 * 检测是否有系统更新
	 */
	public void checkForUpdate() {
		// 检查当前网络状态
		if (isNetworkAvailable(context)) {
			// Built once and reused on later checks, all of which reply to the same handler.
			if (updateInfo == null) {
				updateInfo = new GetUpdateInfo(_getServerVersionHnader);
			}
			updateInfo.requestUpdateVersion();
		}
	}

	/**
	 * Returns true only when there is an active network reported as available; any exception while
	 * asking counts as offline.
	 */
	private static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
			if (netWorkInfo != null && netWorkInfo.isAvailable()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Acts only on messages whose what is 1 and whose obj is non-null; anything else is ignored.
	 */
	protected Handler _getServerVersionHnader = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (null != msg.obj) {
					SystemUpdateResponse sysUpdateResponse = (SystemUpdateResponse) msg.obj;
					// The field is assigned, not just this local, because showUpdateDialog and the
					// download steps read the field.
					SystemUpdateBusiness.this.sysUpdateResponse = sysUpdateResponse;
					// Passes the app name on so the receiver deletes the same file name that
					// getApkFile builds.
					ReplaceBroadcastReceiver.setApkName(sysUpdateResponse.getAppName());
					try {
						int currentCode = CurrentVersion.getVerCode(context);
						// Only a strictly higher server code prompts: server 13 against installed
						// 12 shows the dialog, and 12 against 12 shows nothing.
						if (sysUpdateResponse.getCurrentVersionCode() > currentCode) {
							showUpdateDialog();
						}
					} catch (PackageManager.NameNotFoundException e) {

						// If the installed package can't be looked up, no dialog is shown.
						e.printStackTrace();
					}
				}
				break;
			}
		};
	};

	/**
	 * 更新版本信息的对话框
	 * 
	 * @throws PackageManager.NameNotFoundException
	 */
	private void showUpdateDialog() throws PackageManager.NameNotFoundException {

		// The change-notes block is added only when the update content is non-empty; the version
		// lines and the question are always there.
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本：");
		sb.append(CurrentVersion.getVerName(context));
		sb.append("\n");
		sb.append("发现新版本：");
		sb.append(sysUpdateResponse.getCurrentVersionName());
		sb.append("\n");
		if (!TextUtils.isEmpty(sysUpdateResponse.getUpdateContent())) {
			sb.append("本次更新内容");
			sb.append("\n");
			sb.append(sysUpdateResponse.getUpdateContent());
		}
		sb.append("\n");
		sb.append("\n");
		sb.append("是否现在更新？");
		// The negative button only dismisses the dialog and nothing is remembered, so the next
		// check asks again.
		Dialog dialog = new AlertDialog.Builder(context, R.style.Lightdialog).setTitle("随手刷 " + sysUpdateResponse.getCurrentVersionName() + "新版发布")
				.setMessage(sb.toString())
				// 设置内容
				.setPositiveButton(Html.fromHtml("<font size=\"25\">现在升级</font>"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { // 更新
						showProgressBar();
					}
				}).setNegativeButton(Html.fromHtml("<font size=\"25\">下次再说</font>"), new DialogInterface.OnClickListener() {// 稍后更新
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();// 创建
		// 显示对话框
		dialog.show();

	}

	protected void showProgressBar() {
		// The dialog must exist before downAppFile runs, because that method shows it first.
		pBar = new CustomProgressDialog(context, "正在下载,请稍后...");
		downAppFile(sysUpdateResponse.getDownLoadURL());
	}

	protected void downAppFile(final String url) {
		pBar.show();
		// Network and file work run off the caller's thread, and only haveDownLoad or haveFailed
		// bring the outcome back.
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// Only logged; a negative value means no length was given, and the copy loop
					// doesn't depend on it.
					long length = entity.getContentLength();

					Log.d("DownTag", "length=" + length);
					InputStream is = entity.getContent();
					if (is == null) {
						throw new RuntimeException("isStream is null");
					}
					// Writes over any earlier file of the same name.
					File apkFile = getApkFile();
					// 出错时也关闭两个流
					try (InputStream in = is; FileOutputStream fileOutputStream = new FileOutputStream(apkFile)) {
						byte[] buffer = new byte[1024];
						int ch = 0;
						// Copies in 1 KB chunks until read returns no bytes, so a 2500-byte body
						// is written as 1024, 1024 and 452 bytes.
						while ((ch = in.read(buffer)) > 0) {
							fileOutputStream.write(buffer, 0, ch);
						}
					}
					// Runs only after both streams are closed, so the installer sees the complete
					// file.
					haveDownLoad(); // 下载完成后，通知安装
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					haveFailed();
				} catch (IOException e) {
					e.printStackTrace();
					haveFailed();
				}
			};
		}.start();
	}

	/**
	 * Posted to handler because the dialog and startActivity are touched on its thread, not on the
	 * download thread.
	 */
	protected void haveDownLoad() {
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				installNewApk();
			}
		});
	}

	/** 下载失败：关闭进度框并提示 */
	protected void haveFailed() {
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				ToastUtils.showShort("下载新版本失败，请重试！");
			}
		});
	}

	protected void installNewApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK allows starting the installer from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File tmpF = getApkFile();
		intent.setDataAndType(Uri.fromFile(tmpF), "application/vnd.android.package-archive");

		context.startActivity(intent);
	}

	private File getApkFile() {
		// getName keeps only the last path part, so an app name of "dir/app.apk" is saved as
		// "app.apk" directly under external storage.
		String fileName = new File(sysUpdateResponse.getAppName()).getName();
		return new File(Environment.getExternalStorageDirectory(), fileName);
	}

}
