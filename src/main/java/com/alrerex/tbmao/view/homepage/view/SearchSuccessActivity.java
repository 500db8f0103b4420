/*
 * Shows results for one search term in three swipeable tabs, each a fragment that receives the
 * term through a shared arguments Bundle. The term comes from the launching extras;
 * initViewsAndEvents relies on getBundleExtras having set searchCont. A new term entered from the
 * keyboard is recorded in the same "lishiSearch" history that SearchActivity uses and is pushed to
 * all three fragments through upData. The cancel text closes the screen.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.view.homepage.fragment.NewsSearchFragment;
import com.alrerex.tbmao.view.homepage.fragment.NormalClassSearchFragment;
import com.alrerex.tbmao.view.homepage.fragment.WeiClassSearchFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SearchSuccessActivity extends BaseMvpActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Pages in tab order; index i pairs with titleList[i].
     */
    private List<BaseMvpFragment> fragmentList = new ArrayList<>();
    private NewsSearchFragment newsSearchFragment;
    private NormalClassSearchFragment normalClassSearchFragment;
    private WeiClassSearchFragment weiClassSearchFragment;

    /**
     * Tab titles, in the same order as fragmentList.
     */
    private String[] titleList = {"资讯", "课程", "微课"};

    /**
     * Current term: first taken from the extras, then replaced on every keyboard submit.
     */
    private String searchCont;
    private EditText et_search;
    /**
     * History loaded in initViewsAndEvents; it is only used to rebuild and save the stored string,
     * and nothing on this screen displays it.
     */
    private List<String> lishiList = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        mTabLayout = findViewById(R.id.tab_search);
        mViewPager = findViewById(R.id.view_pager_search);


        newsSearchFragment = new NewsSearchFragment();
        normalClassSearchFragment = new NormalClassSearchFragment();
        weiClassSearchFragment = new WeiClassSearchFragment();

        fragmentList.add(newsSearchFragment);
        fragmentList.add(normalClassSearchFragment);
        fragmentList.add(weiClassSearchFragment);

        // One Bundle instance is given to all three fragments, and it is set before the adapter
        // attaches them.
        Bundle bundle = new Bundle();
        bundle.putString("searchCont", searchCont);

        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).setArguments(bundle);
        }

        // With three pages and a limit of 3, every page stays alive once created, so swiping
        // between tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // Tab labels come from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);


        et_search = findViewById(R.id.et_search);
        // Fills the box with the incoming term.
        et_search.setText(searchCont);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the first screen, a blank term still replaces searchCont and is sent to
                // all three fragments. The search key's Enter event carries the box's own action
                // from Android 14 on.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || event != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    // Same front-insert rule as SearchActivity: e.g. stored [a, b] and a search
                    // for b become [b, a], which is then saved.
                    if (!et_search.getText().toString().trim().isEmpty()) {
                        if (!lishiList.contains(et_search.getText().toString().trim())) {

                            lishiList.add(0, et_search.getText().toString().trim());

                            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));


                        } else {
                            Iterator<String> it = lishiList.iterator();
                            while (it.hasNext()) {
                                if (it.next().equals(et_search.getText().toString().trim())) {
                                    it.remove();
                                }
                            }
                            lishiList.add(0, et_search.getText().toString().trim());

                            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));

                        }


                    }
                    searchCont = et_search.getText().toString().trim();

                    // Each fragment gets the trimmed term directly instead of reading the
                    // arguments Bundle again.
                    newsSearchFragment.upData(et_search.getText().toString().trim());
                    normalClassSearchFragment.upData(et_search.getText().toString().trim());
                    weiClassSearchFragment.upData(et_search.getText().toString().trim());


                }
                return false;
            }
        });

        // Loaded after the listener is installed but before any key can fire it.
        String[] savedTerms = ShareProferenceUtil.getDate(mContext, "lishiSearch", "lishiSearch").split(",");
        if (savedTerms.length > 0) {
            lishiList.addAll(Arrays.asList(savedTerms));
        }

        TextView tv_quxiao = findViewById(R.id.tv_quxiao);
        // Cancel only closes this screen.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * No presenter is used by this activity.
     */
    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_success;
    }

    /**
     * Stores the term that SearchActivity put under "searchCont", for initViewsAndEvents to read.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        searchCont = extras.getString("searchCont");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Supplies the fixed fragment list to the ViewPager; it holds the list by reference.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<BaseMvpFragment> mFragments;
        private String[] mTitleArray;

        public MyFragmentPagerAdapter(FragmentManager fm, List<BaseMvpFragment> fragments, String mTitleArray[]) {
            super(fm);
            mFragments = fragments;
            this.mTitleArray = mTitleArray;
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
            // Falls back to an empty title when there are more pages than titles.
            return position < mTitleArray.length ? mTitleArray[position] : "";
        }
    }
}
