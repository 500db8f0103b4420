/*
 * Shows two child pages, a course list and a question bank, in a ViewPager linked to a TabLayout.
 * The selected tab's label is redrawn in bold and the label it leaves is redrawn plain. An event
 * with code 10032 from the event bus switches to the second page without animation. The tab bar
 * and pager are found through the host activity's window rather than the fragment's own root view.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.google.android.material.tabs.TabLayout;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.view.widgets.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseMvpFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] titleList;
    /**
     * Pages are paired with titleList by index: position 0 is StudyClassFragment under the first
     * title and position 1 is QuestionBankFragment under the second.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected BasePresenter registrPresenter() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true opts this fragment in to the event bus, which onEventComming below relies
        // on to switch pages.
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The lookup goes through getActivity(), so these ids must be present in the activity's
        // window by the time this runs.
        mTabLayout = getActivity().findViewById(R.id.tab_study);
        mViewPager = getActivity().findViewById(R.id.view_pager_events);
        titleList = new String[]{"课程", "题库"};
        fragmentList.add(new StudyClassFragment());
        fragmentList.add(new QuestionBankFragment());
        // With only two pages, a limit of 2 keeps both child fragments alive, so switching tabs
        // does not rebuild either page.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList, titleList));
        // setupWithViewPager builds the tabs from the adapter's page titles, so the tab labels
        // come from titleList in the same order.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getText() != null) {
                        // The label is trimmed and rebuilt from plain text, so any earlier span is
                        // dropped before the new style covers the full length.
                        String lable = tab.getText().toString().trim();
                        SpannableString ss;
                        ss = new SpannableString(lable);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, lable.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tab.setText(ss);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getText() != null) {
                        String lable = tab.getText().toString().trim();
                        SpannableString ss;
                        ss = new SpannableString(lable);
                        // The new SpannableString comes from the plain toString() text, so the
                        // bold span from selection is gone and the NORMAL span leaves the label
                        // unstyled.
                        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, lable.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tab.setText(ss);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 10032:
                // Index 1 is QuestionBankFragment; passing false jumps there directly without the
                // scroll animation.
                mViewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }
}
