/*
 * Shows a web page in a WebView. The title bar text comes from the "AdTitle" intent extra, the
 * page from "AdUri", and the back icon calls AppActivityManager's finishActivity.
 */
package com.wellaro.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.base.BaseFragmentActivity;
import com.zensatec.copborn.R;

import common.AppActivityManager;

/**
 * 网页展示（用户服务协议等）：标题取 AdTitle，加载 AdUri
 */
public class AdWebViewActivity extends BaseFragmentActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_web_view_activity);
		// A missing "AdTitle" extra passes null as the title.
		setTitleBarTitle(getIntent().getStringExtra("AdTitle"));
		setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
		webView = (WebView) findViewById(R.id.adWebView);
		// The WebView keeps its default settings here, so JavaScript stays disabled unless enabled
		// elsewhere.
		webView.loadUrl(getIntent().getStringExtra("AdUri"));
	}
}
