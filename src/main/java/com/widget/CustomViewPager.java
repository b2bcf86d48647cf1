/*
 * ViewPager subclass that only passes its constructors through, so it behaves as a plain ViewPager
 * wherever it is used.
 */
package com.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面的页面容器（布局 wpay_main_activity 中的 id_viewpager）
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
