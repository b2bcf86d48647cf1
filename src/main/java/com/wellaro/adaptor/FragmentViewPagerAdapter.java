/*
 * ViewPager adapter that serves fragments from a caller-supplied list and also acts as the pager's
 * page-change listener. The constructor registers the adapter with the pager. Each scroll, select
 * or state event is then forwarded to the optional extra listener set with
 * setOnExtraPageChangeListener, and dropped while none is set. The list is kept by reference, so
 * getItem and getCount always read its current contents.
 */
package com.wellaro.adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 主界面各页的适配器。同时做 viewPager 的页面监听，事件转给 setOnExtraPageChangeListener 设的监听
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private List<Fragment> fragments;

	private ViewPager.OnPageChangeListener onExtraPageChangeListener;

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
		// ViewPager.setOnPageChangeListener holds a single listener, so this replaces any listener
		// set before. Later calls by others would cut off the forwarding.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public Fragment getItem(int position) {
		// The position must be below fragments.size(), or List.get throws.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void setOnExtraPageChangeListener(ViewPager.OnPageChangeListener onExtraPageChangeListener) {
		// Passing null stops the forwarding. All three callbacks check for null.
		this.onExtraPageChangeListener = onExtraPageChangeListener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
