/*
 * Shows a lesson's practice questions as swipeable pages and keeps a running count of right and
 * wrong answers. setId asks questionBankPresenter for the questions of a lesson id.
 * questionList1Success then builds one page fragment per question, installs them in vp_timu
 * through MyFragmentPagerAdapter and switches between the empty image and the header. A page
 * listener keeps dqIndex on the visible question. Event-bus codes 3001 and 3002, which
 * ExercisesFragment posts for a right and a wrong answer, raise the counters and mark the record
 * at dqIndex. All views are looked up in the hosting activity, so they must exist in its layout.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.contract.QuestionBankContract;
import com.alrerex.tbmao.presenter.QuestionBankPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.customview.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:课时练习
 */
public class ClassPracticeFragment extends BaseMvpFragment implements QuestionBankContract.View {
    private int id;

    private LinearLayout ll_tou;
    private ViewPagerForScrollView vp_timu;
    private TextView tv_timunum, tv_duinum, tv_cuonum;
    private ImageView iv_kong;
    /**
     * Questions currently shown, in the same order as fragmentList, so a page position is also an
     * index into this list.
     */
    private List<QuestionListBean> records = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private int duinum = 0;
    private int cuonum = 0;
    /**
     * Position of the page on screen; onEventComming uses it to decide which question an answer
     * event belongs to.
     */
    private int dqIndex;

    private QuestionBankPresenter questionBankPresenter;
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_practice;
    }

    @Override
    protected BasePresenter registrPresenter() {
        // The presenter is kept in a field instead of being returned, so setId depends on this
        // method having run first; until then questionBankPresenter is null.
        questionBankPresenter=new QuestionBankPresenter(mContext,this);

        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // 3001 means the answer on the current page was right: with duinum at 2 and dqIndex at 3,
        // duinum becomes 3 and records[3] gets state 1. This needs a question at dqIndex.
        if (eventCenter.getEventCode() == 3001) {
            duinum = duinum + 1;
            tv_duinum.setText(duinum + "");
            records.get(dqIndex).setDuicuoStute(1);
        }
        // 3002 does the same for a wrong answer, raising cuonum and setting state 2.
        if (eventCenter.getEventCode() == 3002) {
            cuonum = cuonum + 1;
            tv_cuonum.setText(cuonum + "");
            records.get(dqIndex).setDuicuoStute(2);
        }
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        vp_timu=getActivity().findViewById(R.id.vp_timu);
        tv_timunum=getActivity().findViewById(R.id.tv_timunum);
        tv_duinum=getActivity().findViewById(R.id.tv_duinum);
        tv_cuonum=getActivity().findViewById(R.id.tv_cuonum);
        vp_timu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The header is 1-based, so position 0 of 12 questions reads 第1/12题.
                dqIndex = position;
                tv_timunum.setText("第" + (position + 1) + "/" + records.size() + "题");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_kong =  getActivity().findViewById(R.id.iv_kong);
        ll_tou =  getActivity().findViewById(R.id.ll_tou);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void questionList1Success(List<QuestionListBean> result) {
        // A null result leaves the current pages and header untouched.
        if(result!=null){
            getSupportFragmentManager().getFragments().clear();
            fragmentList.clear();
            records.clear();
            records=result;
            // Reset by hand because the new adapter opens on page 0, and setting an adapter does
            // not report that first page through onPageSelected.
            dqIndex = 0;
            tv_timunum.setText("第1/" + records.size() + "题");
            for (int i = 0; i < records.size(); i++) {
                fragmentList.add(ClassHourExercisesFragment.newInstance(records.get(i)));
            }
            // The new adapter goes in first: the old one shares fragmentList, whose size has just
            // changed, and a page-limit change would lay out the old adapter over it.
            vp_timu.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
            // Keeps every question page alive next to the visible one, so chosen options and shown
            // answers survive swiping away and back.
            vp_timu.setOffscreenPageLimit(fragmentList.size());
            // With no questions, the empty image is shown and the header with the counters is
            // hidden.
            if (fragmentList.size() == 0) {
                iv_kong.setVisibility(View.VISIBLE);
                ll_tou.setVisibility(View.GONE);
            } else {
                iv_kong.setVisibility(View.GONE);
                ll_tou.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void questionInfo1Success(Object result) {

    }

    @Override
    public void questionList1Fail(String msg) {

    }

    /**
     * 设置课时id并加载题目
     * @param id
     */
    public void setId(int id) {
        this.id = id;
        // The result arrives in questionList1Success; questionList1Fail does nothing, so on
        // failure the old pages stay in place.
        questionBankPresenter.classQuestion(id, UserController.getCurrentUserInfo().getUid());

    }


    /**
     * Pager adapter over a ready-made list of fragments. getItem hands back the stored instance
     * rather than creating one, and getCount follows the list's size, so the list must not change
     * under an installed adapter without the pager being told.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Passes a behavior flag on to FragmentStatePagerAdapter; in this class only the
         * two-argument constructor is called.
         */
        public MyFragmentPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
            super(fm, behavior);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }



        @Override
        public int getCount() {
            return fragments.size();
        }


    }
}
