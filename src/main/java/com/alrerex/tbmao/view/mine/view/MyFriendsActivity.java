/*
 * Shows two tabs, each a fragment built into fragmentList and served by an inner
 * FragmentPagerAdapter titled from titleList. getBundleExtras reads an int "flag" from the launch
 * extras, and initViewsAndEvents uses it as the tab to open on.
 */
package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.view.mine.fragment.MyFenSiFragment;
import com.alrerex.tbmao.view.mine.fragment.MyGuanZhuFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:我的好友
 */

public class MyFriendsActivity extends BaseMvpActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<BaseMvpFragment> fragmentList = new ArrayList<>();
    /**
     * Titles pair with fragmentList by index, so the first fragment added gets the first title.
     */
    private String[] titleList = {"我的关注", "我的粉丝"};
    /**
     * Index of the tab to open; it stays at Java's default of 0 unless getBundleExtras stores a
     * value.
     */
    private int flag;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("我的好友");
        mTabLayout = findViewById(R.id.tab_friend);
        mViewPager = findViewById(R.id.vp_friend);
        fragmentList.add(new MyGuanZhuFragment());
        fragmentList.add(new MyFenSiFragment());
        // With two pages, a limit of 2 keeps both fragments alive at all times.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        mTabLayout.setupWithViewPager(mViewPager);
        // Selected only after the adapter is attached, since the pager has no pages before that; a
        // flag of 0 opens the first tab and 1 the second.
        mViewPager.setCurrentItem(flag);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_friends;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the key is absent, which opens the first tab.
        flag = extras.getInt("flag");
    }


    /**
     * Returns the fragments already built by the activity; the count comes from the list and the
     * titles from the array.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitleArray;
        private List<BaseMvpFragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<BaseMvpFragment> list, String[] titleArray) {
            super(fm);
            mFragments = list;
            mTitleArray = titleArray;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond the titles get an empty label.
            if (position < mTitleArray.length) {
                return mTitleArray[position];
            }
            return "";
        }
    }
}
