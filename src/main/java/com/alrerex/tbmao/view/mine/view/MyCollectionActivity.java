/*
 * Shows the user's saved items in three tabs, each a prebuilt fragment held in fragmentList and
 * served by an inner FragmentPagerAdapter with titles from titleList. The title-bar right button
 * flips isGL and tells all three fragments to toggle their select mode together, so they stay in
 * the same mode. During setup it also sends a page record through addTBuriedPoint and ignores the
 * result. Because the event bus is bound, an incoming event with code 50021 shows or hides that
 * right button.
 */
package com.alrerex.tbmao.view.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.mine.fragment.NewsCollectFragment;
import com.alrerex.tbmao.view.mine.fragment.NormalClassCollectFragment;
import com.alrerex.tbmao.view.mine.fragment.WeiClassCollentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述:我的收藏
 */

public class MyCollectionActivity extends BaseMvpActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Order must match titleList: indexes 0, 1 and 2 pair with the three titles by position.
     */
    private List<BaseMvpFragment> fragmentList = new ArrayList<>();
    private String[] titleList = {"资讯", "课程", "微课"};
    /**
     * Kept as separate fields because the right button's handler calls each fragment directly
     * rather than going through fragmentList.
     */
    private NewsCollectFragment  newsCollectFragment;
    private NormalClassCollectFragment normalClassCollectFragment;
    private WeiClassCollentFragment weiClassCollentFragment;
    public TextView right_tv;
    /**
     * Tracks the right button's label: false while it shows its first label, true after a tap
     * switches it to the second; each tap flips it.
     */
    private boolean isGL = false;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTvAndRightTV("我的收藏", "管理");
        right_tv = findViewById(R.id.right_tv);
        right_tv.setTextColor(Color.parseColor("#EC6941"));
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGL) {
                    isGL = false;
                    right_tv.setText("管理");
                    right_tv.setTextColor(Color.parseColor("#fe6246"));
                } else {
                    isGL = true;
                    right_tv.setText("完成");
                    right_tv.setTextColor(Color.parseColor("#999999"));
                }
                // All three fragments are toggled on every tap, whichever tab is showing, so they
                // stay in step with isGL. These fields are assigned further down in this method,
                // before any tap can arrive.
                newsCollectFragment.toggleSelectMode();
                normalClassCollectFragment.toggleSelectMode();
                weiClassCollentFragment.toggleSelectMode();
            }
        });
        mTabLayout = findViewById(R.id.tab_friend);
        mViewPager = findViewById(R.id.vp_friend);

        newsCollectFragment = new NewsCollectFragment();
        normalClassCollectFragment = new NormalClassCollectFragment();
        weiClassCollentFragment = new WeiClassCollentFragment();

        fragmentList.add(newsCollectFragment);
        fragmentList.add(normalClassCollectFragment);
        fragmentList.add(weiClassCollentFragment);


        // With three pages and a limit of 2, every page lies within two of the current one, so
        // none of the fragments are torn down while the activity lives.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // Tabs take their labels from the adapter's getPageTitle, so this must come after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);

        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "我的收藏");

        map.put("onePage", "我的");


        map.put("uid", UserController.getCurrentUserInfo().getUid());
        // The token key is added only when a token exists.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Sends fromType, pageName, onePage, uid and token to addTBuriedPoint. Both callbacks are
        // empty, so neither success nor failure changes the screen.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map),
                new RxSubscriber<Boolean>(mContext) {

                    @Override
                    protected void _onNext(Boolean b) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Must stay true for onEventComming below to receive the 50021 event.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
       // Event 50021 carries an int: 0 hides the right button and any other value shows it. The
       // data must be an Integer, since the cast unboxes it.
       if (eventCenter.getEventCode()== 50021){
           int isHB = (int) eventCenter.getData();
           if (isHB==0){
               right_tv.setVisibility(View.GONE);
           }else {
               right_tv.setVisibility(View.VISIBLE);
           }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * Serves the fragments already built in the activity instead of creating new ones in getItem.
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
            // Positions beyond the title array get an empty title, so a fragment list longer than
            // titleList still renders.
            if (position < mTitleArray.length) {
                return mTitleArray[position];
            }
            return "";
        }
    }
}
