package com.alrerex.tbmao.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * MainActivity's pager over its five tab fragments (home, news, study, messages, mine). The
 * one-argument super constructor keeps the setUserVisibleHint calls that lazy fragments use.
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public MainTabAdapter(List<? extends Fragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is held by reference, so getCount follows any change made to it later.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        // After that it reuses the one it keeps.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
