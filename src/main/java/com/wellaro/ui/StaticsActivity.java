/*
 * Shows statistics in five tabs of a ViewPager, each a TabStaticFragment given a start and end
 * time in whole seconds. onCreate sets the title bar, binds the adapter to the pager and tab
 * strip, styles the strip and then fills mTabs. The adapter reads mTabs only from getItem, so the
 * list must be filled before the pager first asks for a page. Selecting the fifth tab opens a
 * range dialog. The chosen range is pushed into the fragment the pager actually holds, which then
 * requests its data.
 */
package com.wellaro.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.base.BaseFragmentActivity;
import com.utils.ConvertDate;
import com.widget.PagerSlidingTabStrip;
import com.zensatec.copborn.R;
import com.wellaro.dialog.StaticsCustomDefineDialog;
import com.wellaro.fragment.TabStaticFragment;

import common.AppActivityManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StaticsActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	private ViewPager pager;
	private MyPagerAdapter myPagerAdapter;
	/**
	 * Set to the last position passed to getItem, which is the last page the adapter created, not
	 * necessarily the visible page.
	 */
	private int currentIndex = 0;
	
	/**
	 * Each fragment holds a range in seconds as ints; the custom one starts at -1, -1 until the
	 * dialog supplies a range.
	 */
	private TabStaticFragment thisWeekTabFragment, lastWeekTabFragment, thisMonthTabFragment, lastMonthTabFragment, customDefineTabFragment;
	
	/**
	 * Index i of this list is shown under titles[i] in MyPagerAdapter, so the order of the adds in
	 * initTabs must match the title order.
	 */
	private List<Fragment> mTabs = new ArrayList<Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpay_statics_fragment);
		initTile();
		dm = getResources().getDisplayMetrics();
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(myPagerAdapter);
		tabs.setViewPager(pager);
		tabs.setOnPageChangeListener(this);
		// Relies on dm being read earlier in onCreate, since the dip and sp conversions inside use
		// it.
		setTabsValue();
		initTabs();
	}
	
	protected void initTile() {
		setTitleBarTitle("统计");
		setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}
	
	private void initTabs() {
		// Milliseconds since the epoch; the ConvertDate helpers turn it into second-based
		// boundaries.
		long currentTime =  new Date().getTime();
		int currentWeekStartTime = ConvertDate.getCurrentWeekStartTime(currentTime);
		int lastDayEndTime = ConvertDate.getLastDayEndTime(currentTime);
		
		thisWeekTabFragment = new TabStaticFragment();
		// This week runs from the week start to ConvertDate.getLastDayEndTime of now, the same end
		// the this-month tab uses.
		thisWeekTabFragment.setTime(currentWeekStartTime, lastDayEndTime);
		
		lastWeekTabFragment = new TabStaticFragment();
		// 7 * 24 * 60 * 60 is 604800 seconds, so if this week starts at second S, last week covers
		// S - 604800 to S - 1 with no overlap.
		lastWeekTabFragment.setTime(currentWeekStartTime - 7 * 24 * 60 * 60, currentWeekStartTime - 1);
		
		thisMonthTabFragment = new TabStaticFragment();
		thisMonthTabFragment.setTime(ConvertDate.getCurrentMonthStartTime(currentTime), lastDayEndTime);
		
		lastMonthTabFragment = new TabStaticFragment();
		lastMonthTabFragment.setTime(ConvertDate.getLastMonthStartTime(currentTime), ConvertDate.getLastMonthEndTime(currentTime));
		
		customDefineTabFragment = new TabStaticFragment();
		// -1, -1 marks that no custom range has been chosen yet.
		customDefineTabFragment.setTime(-1, -1);
		
		mTabs.add(thisWeekTabFragment);
		mTabs.add(lastWeekTabFragment);
		mTabs.add(thisMonthTabFragment);
		mTabs.add(lastMonthTabFragment);
		mTabs.add(customDefineTabFragment);

	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#2587FF"));
		// 设置Tab标题文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#2587FF"));
		// 设置Tab的背景
		tabs.setTabBackground(Color.TRANSPARENT);
		// Passed as a raw 20, not converted through dm like the heights above.
		tabs.setTabPaddingLeftRight(20);
	}

	/**
	 * Fragment适配器
	 *
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		
		/**
		 * Its length sets getCount, so it must stay the same size as mTabs, or getItem would throw
		 * IndexOutOfBoundsException.
		 */
		private final String[] titles = { "本周", "上周", "本月", "上月", "区间"};
		
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		
		@Override
		public int getCount() {
			return titles.length;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Called only when the FragmentManager has no fragment for this position yet, so a
			// restored fragment never passes through here.
			currentIndex = position;
			return mTabs.get(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// 选中"区间"页时弹出自定义区间选择框
		if(position == 4) {
			// A new dialog opens each time position 4 is selected, whether by tapping its tab or
			// by swiping to it.
			final StaticsCustomDefineDialog confirmDialog = new StaticsCustomDefineDialog(this, "选择自定义区间", "完成");
			confirmDialog.show();
			confirmDialog.setClicklistener(new StaticsCustomDefineDialog.ClickListenerInterface(){

				@Override
				public void onCompleted(long startTime, long endTime) {
					confirmDialog.dismiss();
					// After re-creation the pager shows the restored fragment, not the one that
					// initTabs made, so the range goes to the fragment that the pager holds.
					customDefineTabFragment = (TabStaticFragment) myPagerAdapter.instantiateItem(pager, 4);
					// Commits any transaction that instantiateItem began, so the fragment is
					// attached before it is used.
					myPagerAdapter.finishUpdate(pager);
					// The dialog gives milliseconds and the other tabs use seconds, so for example
					// 5000 ms becomes 5.
					customDefineTabFragment.setTime((int)(startTime/1000l), (int)(endTime/1000l));
					// Called after setTime so the request uses the new range.
					customDefineTabFragment.requestStaticsData();
				}
			});
		}
	}
	
	
}
