/*
 * Hosts the main tabbed screen: a CustomViewPager of fragments with a row of icon indicators and a
 * title bar that changes per page. The is_manager flag saved at login decides the layout: managers
 * get four pages (pay type, MengYou, report, more), other users get three, without MengYou. mTabs
 * and mTabIndicator are built in the same order, so a pager position is also an indicator index.
 * Page changes from swiping arrive in onPageScrolled and onPageSelected; indicator taps come in
 * through onClick. Non-manager positions are mapped onto the four title cases.
 */
package com.wellaro.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.base.BaseFragmentActivity;
import com.utils.Constants;
import com.widget.ChangeColorIconWithTextView2;
import com.widget.CustomViewPager;
import com.zensatec.copborn.R;
import com.wellaro.adaptor.FragmentViewPagerAdapter;
import com.wellaro.fragment.MengYouFragment;
import com.wellaro.fragment.MoreFragment;
import com.wellaro.fragment.PayTypeSelectFragment;
import com.wellaro.fragment.ReportFragment;

import common.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Pages in pager order; it has three or four entries depending on isManager.
     */
    private List<Fragment> mTabs = new ArrayList<Fragment>();

    private FragmentViewPagerAdapter mAdapter;

    private MengYouFragment cooperationFragment;

    private PayTypeSelectFragment payTypeSelectFragment;

    private ReportFragment reportFragment;
    private MoreFragment moreFragment;

    /**
     * Indicators in the same order as mTabs; the second view is left out for non-managers so the
     * indices still line up.
     */
    private List<ChangeColorIconWithTextView2> mTabIndicator = new ArrayList<ChangeColorIconWithTextView2>();

    private CustomViewPager mViewPager;

    /**
     * 1 means manager; any other value gives the three-page layout.
     */
    public int isManager = 0;
    private View titleBarLayout;

    private String merchantName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpay_main_activity);
        mViewPager = (CustomViewPager) findViewById(R.id.id_viewpager);
        titleBarLayout = getTitleBarView().findViewById(R.id.common_title_view);
        SharedPreferencesManager sharedPreference = new SharedPreferencesManager(this);
        isManager = sharedPreference.getInt("is_manager", 0);
        merchantName = sharedPreference.getString("merchant_name_key", "请选择支付方式");
        // Also copied into the static Constants.isManager so other classes can read it without
        // this activity.
        Constants.isManager = isManager;
        initDatas();
        mViewPager.setAdapter(mAdapter);
        mAdapter.setOnExtraPageChangeListener(this);
    }

    /**
     * Cases 0 to 3 are the manager page positions; non-manager positions are translated in
     * onPageSelected before calling this.
     */
    private void setTitleBar(int pos) {
        resetTitle();
        switch (pos) {
            case 0:
                titleBarLayout.setBackgroundColor(Color.parseColor("#242a39"));
                titleBarLayout.setVisibility(View.VISIBLE);
                setTitleBarTitle("选择支付方式");
                break;
            case 1:
                titleBarLayout.setBackgroundColor(Color.parseColor("#242a39"));
                titleBarLayout.setVisibility(View.VISIBLE);
                setTitleBarTitle(R.string.wxdian_title);
                break;
            case 2:
                titleBarLayout.setBackgroundColor(Color.parseColor("#242a39"));
                titleBarLayout.setVisibility(View.VISIBLE);
                setTitleBarTitle(R.string.yingxiao_title);
                break;
            case 3:
                titleBarLayout.setVisibility(View.VISIBLE);
                setTitleBarTitle("设置");
                titleBarLayout.setBackgroundColor(Color.parseColor("#242a39"));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化
     */
    private void initDatas() {
        payTypeSelectFragment = new PayTypeSelectFragment();
        mTabs.add(payTypeSelectFragment);
        // The MengYou page is added only for managers, which shifts report and more down by one
        // for other users.
        if (isManager == 1) {
            cooperationFragment = new MengYouFragment();
            mTabs.add(cooperationFragment);
        }

        reportFragment = new ReportFragment();
        mTabs.add(reportFragment);
        moreFragment = new MoreFragment();
        mTabs.add(moreFragment);
        mAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mViewPager, mTabs);
        initTabIndicator();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化Indicator
     */
    private void initTabIndicator() {
        ChangeColorIconWithTextView2 one = (ChangeColorIconWithTextView2) findViewById(R.id.id_indicator_one);
        mTabIndicator.add(one);
        ChangeColorIconWithTextView2 two = (ChangeColorIconWithTextView2) findViewById(R.id.id_indicator_two);
        // For non-managers the second indicator is hidden and kept out of mTabIndicator, keeping
        // indicator indices equal to page positions.
        if (isManager == 1) {
            two.setVisibility(View.VISIBLE);
            mTabIndicator.add(two);
        } else {
            two.setVisibility(View.GONE);
        }
        ChangeColorIconWithTextView2 three = (ChangeColorIconWithTextView2) findViewById(R.id.id_indicator_three);
        mTabIndicator.add(three);
        ChangeColorIconWithTextView2 four = (ChangeColorIconWithTextView2) findViewById(R.id.id_indicator_four);
        mTabIndicator.add(four);

        one.setOnClickListener(this);
        // The listener is attached even when hidden; a hidden view cannot be tapped, and onClick
        // ignores it for non-managers anyway.
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        one.setIconAlpha(1.0f);
        mViewPager.setCurrentItem(0, false);
        // Initial state: first icon fully lit, first page shown without animation, and its title
        // applied.
        setTitleBar(0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Cross-fades the two icons on either side of a swipe. At position 0 with offset 0.3, icon
        // 0 gets alpha 0.7 and icon 1 gets 0.3. An offset of 0 means the page is settled and
        // nothing changes.
        if (positionOffset > 0) {
            ChangeColorIconWithTextView2 left = mTabIndicator.get(position);
            ChangeColorIconWithTextView2 right = mTabIndicator.get(position + 1);
            left.setIconAlpha(1 - positionOffset);
            right.setIconAlpha(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Managers' positions match the title cases directly. For the other users, position 1 is
        // the report page and position 2 the more page, which become title cases 2 and 3.
        if (isManager == 1) {
            setTitleBar(position);
        } else {
            if (position == 0) {
                setTitleBar(0);
            } else if (position == 1) { // 营销
                setTitleBar(2);
            } else if (position == 2) { // 更多
                setTitleBar(3);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // All icons are dimmed first so that only the tapped one ends up at full alpha.
        resetOtherTabs();
        int id = v.getId();
        switch (id) {
        // 支付
        case R.id.id_indicator_one:
            mTabIndicator.get(0).setIconAlpha(1.0f);
            mViewPager.setCurrentItem(0, false);
            break;
        // 蒙友
        case R.id.id_indicator_two:
            // For non-managers this indicator is gone, so the tap only dims the icons.
            if (isManager == 1) {
                mTabIndicator.get(1).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(1, false);
            }
            break;
        // 营销
        case R.id.id_indicator_three:
            // For non-managers the third indicator is at list index 1 and page 1, one lower than
            // for managers because MengYou is missing.
            if (isManager == 1) {
                mTabIndicator.get(2).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(2, false);
            } else {
                mTabIndicator.get(1).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(1, false);
            }
            break;
        // 更多
        case R.id.id_indicator_four:
            if (isManager == 1) {
                mTabIndicator.get(3).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(3, false);
            } else {
                mTabIndicator.get(2).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(2, false);
            }
            break;
        }
    }

    /**
     * 重置其他的Tab
     */
    private void resetOtherTabs() {
        // Alpha 0 on every indicator; the caller then lights the selected one.
        for (int i = 0; i < mTabIndicator.size(); i++) {
            mTabIndicator.get(i).setIconAlpha(0);
        }
    }

}
