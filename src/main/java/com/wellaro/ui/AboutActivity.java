/*
 * Shows the about screen: the app name followed by "V" and the installed version name, a row that
 * calls a fixed service number, and a back button that closes the screen through the app's
 * activity manager.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseFragmentActivity;
import com.zensatec.copborn.R;
import com.wellaro.systemupdate.bean.CurrentVersion;

import common.AppActivityManager;

public class AboutActivity extends BaseFragmentActivity {

	private TextView versionCodeTV;
	private RelativeLayout serviceTelLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winwin_about);
		versionCodeTV = (TextView) findViewById(R.id.versionCodeTV);
		serviceTelLayout = (RelativeLayout) findViewById(R.id.serviceTelLayout);
		serviceTelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// ACTION_CALL places the call at once instead of opening the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "01000000000"));
				startActivity(intent);
			}
		});
		// With a version name of 1.2.0 this shows the app name then "V1.2.0".
		versionCodeTV.setText(getResources().getString(R.string.app_name) + "V" + CurrentVersion.getVerName(this));

		initTtile();
	}

	protected void initTtile() {
		setTitleBarTitle("关于幻享");
		setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}
}
