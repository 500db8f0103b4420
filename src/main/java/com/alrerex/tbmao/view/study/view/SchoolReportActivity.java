/*
 * Hosts a two-tab pager showing an exam's score report and its ranking, each tab a fragment given
 * the same examId. getBundleExtras stores examId. initViewsAndEvents then builds both fragments,
 * attaches one shared argument bundle to them and wires the pager to the tab strip. It also adds a
 * listener that bolds the selected tab's label and returns the tab just left to normal weight.
 */
package com.alrerex.tbmao.view.study.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.view.study.fragment.ChengJiDanFragment;
import com.alrerex.tbmao.view.study.fragment.RankingListFragment;
import com.alrerex.tbmao.view.widgets.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SchoolReportActivity extends BaseMvpActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab labels, in the same order as fragmentList: index 0 is for ChengJiDanFragment and index 1
     * for RankingListFragment.
     */
    private String[] titleList;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Taken from the extras; Bundle.getInt yields 0 when the key is absent.
     */
    private int examId;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BasePresenter registePresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_school_report;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        registBack();
        mTabLayout = findViewById(R.id.tab_study);
        mViewPager = findViewById(R.id.view_pager_events);
        titleList = new String[]{"成绩单", "排行榜"};
        fragmentList.add(new ChengJiDanFragment());
        fragmentList.add(new RankingListFragment());

        // One Bundle instance becomes the arguments of both fragments, so it must be filled before
        // the loop, and examId must already be set by getBundleExtras.
        Bundle bundle = new Bundle();
        bundle.putInt("examId", examId);
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).setArguments(bundle);
        }


        // The limit equals the page count (2), so swiping keeps both fragments alive instead of
        // recreating them.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // setupWithViewPager makes one tab per adapter page, and the adapter was given titleList,
        // which is why that array's order must match fragmentList.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without text are left alone.
                if (tab != null && tab.getText() != null) {
                    // The label is trimmed and wrapped in a SpannableString with a bold span over
                    // its full length; for example, 排行榜 gets a span from 0 to 3.
                    String text = tab.getText().toString().trim();
                    SpannableString styledText = new SpannableString(text);
                    styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(styledText);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    // Same rebuild with a NORMAL span, so only the selected tab stays bold.
                    String text = tab.getText().toString().trim();
                    SpannableString styledText = new SpannableString(text);
                    styledText.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(styledText);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        examId = extras.getInt("examId");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

}
