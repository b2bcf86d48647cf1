/*
 * Hosts a five-tab statistics screen: a ViewPager of TabStaticFragment pages driven by a
 * PagerSlidingTabStrip. onCreateView wires the pager, adapter and tab strip, styles the strip,
 * then builds the five pages with their time ranges. The adapter only hands back entries of mTabs,
 * so the page order there must match the title order. Selecting the last tab opens a range dialog,
 * and its result is pushed into that tab's fragment, which then reloads its data.
 */
package com.wellaro.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.ConvertDate;
import com.widget.PagerSlidingTabStrip;
import com.zensatec.copborn.R;
import com.wellaro.dialog.StaticsCustomDefineDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class StaticsFragment extends Fragment implements ViewPager.OnPageChangeListener{

	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	/**
	 * Kept so onPageSelected can ask the adapter for the fragment the pager really holds.
	 */
	private MyPagerAdapter myPagerAdapter;
	
	private int currentIndex = 0;

	/**
	 * Filled by initTabs in title order; index 4 is the custom-range page that onPageSelected
	 * relies on.
	 */
	private List<Fragment> mTabs = new ArrayList<Fragment>();
	private TabStaticFragment thisWeekTabFragment;
	private TabStaticFragment lastWeekTabFragment;
	private TabStaticFragment thisMonthTabFragment;
	private TabStaticFragment lastMonthTabFragment;
	private TabStaticFragment customDefineTabFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wpay_statics_fragment, null);

        dm = getResources().getDisplayMetrics();
        pager = (ViewPager) view.findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        
        myPagerAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
        
        pager.setAdapter(myPagerAdapter);
        
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(this);
        
        // Styling needs dm and tabs, so it runs after both are assigned.
        setTabsValue();   
        // getItem reads mTabs, so the list must be filled before the pager first asks for pages.
        initTabs();
		return view;
	}
	
	public class MyPagerAdapter extends FragmentPagerAdapter {

		private final String[] titles = { "本周", "上周", "本月", "上月", "区间" };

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
			currentIndex = position;
			
			return mTabs.get(position);
		}

	}
	
	private void initTabs(){
		Date date = new Date();
		long now = date.getTime();
		// All range ends are whole seconds, matching the millisecond-to-second division in
		// onCompleted.
		int currentWeekStartTime = ConvertDate.getCurrentWeekStartTime(now);
		int lastDayEndTime = ConvertDate.getLastDayEndTime(now);
		
		thisWeekTabFragment = new TabStaticFragment();
		//本周
		thisWeekTabFragment.setTime(currentWeekStartTime, lastDayEndTime);
		
		// Last week runs from 604800 seconds (7 × 86400) before this week's start up to one second
		// before it, so the two week ranges do not overlap.
		lastWeekTabFragment = new TabStaticFragment();
		//上周
		lastWeekTabFragment.setTime(currentWeekStartTime - 604800, currentWeekStartTime - 1);
		
		thisMonthTabFragment = new TabStaticFragment();
		//本月
		thisMonthTabFragment.setTime(ConvertDate.getCurrentMonthStartTime(now), lastDayEndTime);
		
		lastMonthTabFragment = new TabStaticFragment();
		//上月
		lastMonthTabFragment.setTime(ConvertDate.getLastMonthStartTime(now), ConvertDate.getLastMonthEndTime(now));
		
		customDefineTabFragment = new TabStaticFragment();
		// -1 for both ends marks that no range has been chosen yet; the tab still issues its first
		// request with these values when its view is created.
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
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_SP, 15, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#2587FF"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#2587FF"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
		tabs.setTabPaddingLeftRight(20);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int selectedIndex) {
		// Index 4 is the custom-range tab, both in titles and in mTabs.
		if(selectedIndex == 4){
			final StaticsCustomDefineDialog confirmDialog = new StaticsCustomDefineDialog(getActivity(), "选择自定义区间", "完成");
			confirmDialog.show();
			confirmDialog.setClicklistener(new StaticsCustomDefineDialog.ClickListenerInterface() {

				@Override
				public void onCompleted(long stime, long etime) {				
					confirmDialog.dismiss();
					// 重建后 pager 显示的是恢复的 fragment，取 pager 中的那一个
					customDefineTabFragment = (TabStaticFragment) myPagerAdapter.instantiateItem(pager, 4);
					myPagerAdapter.finishUpdate(pager);
					// The dialog reports milliseconds; dividing by 1000 gives the seconds the
					// other ranges use, e.g. 90000 becomes 90.
					customDefineTabFragment.setTime((int)(stime/1000), (int)(etime/1000));
					customDefineTabFragment.requestStaticsData();
				}
				
			});
	
		}
	}

}
