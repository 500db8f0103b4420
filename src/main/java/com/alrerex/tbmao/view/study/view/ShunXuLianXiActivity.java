/*
 * Runs a swipeable quiz over a list of questions loaded from the server, one ExercisesFragment
 * page per question, with the list chosen by the "flag" extra and, in the default case, by
 * courseNum. Page changes, list-dialog picks and star clicks all keep dqIndex, id and isStore in
 * step with the question on screen, and each selection asks the presenter for that question's
 * stored state. Event-bus codes 3001 and 3002 update the duinum/cuonum tallies and the status of
 * the current record, which the TiMuListDialog grid mirrors. Dragging past the last page opens
 * ShunXuLianXiSuccessActivity with courseNum.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.contract.QuestionBankContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.QuestionBankPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.DialogTiMuAdapter;
import com.alrerex.tbmao.view.study.fragment.ExercisesFragment;
import com.alrerex.tbmao.view.widgets.dialog.TiMuListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShunXuLianXiActivity extends BaseMvpActivity implements View.OnClickListener, QuestionBankContract.View, DialogTiMuAdapter.OnItemClickLinstener {
    /**
     * Pager position of the question on screen; the event handler, the store toggles and the list
     * dialog all index records with it.
     */
    private int dqIndex;
    private ViewPager vp_timu;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private TiMuListDialog tiMuListDialog;
    private TextView tv_duinum, tv_cuonum, tv_dtnum, tv_znum;
    private ImageView iv_sc, iv_kong;
    private TextView tv_sc;
    /**
     * Session tallies bumped by events 3001 and 3002; they start at zero on every launch and are
     * pushed into the dialog each time it opens.
     */
    private int duinum = 0, cuonum = 0;
    private QuestionBankPresenter questionBankPresenter;
    /**
     * Server id of the question on screen, sent with every store toggle and info request.
     */
    private int id;
    /**
     * 0 means not stored and any other value means stored, as read in questionInfo1Success; both
     * toggles flip it between 0 and 1.
     */
    private int isStore;
    /**
     * Every loaded question in pager order, so records.get(i) belongs to the page at index i of
     * fragmentList.
     */
    private List<QuestionListBean> records = new ArrayList<>();
    private int flag;
    private int pageNo = 1;
    private int pageSize = 100;
    private LinearLayout ll_bottom_title;
    private int courseNum;
    /**
     * Tells a drag that settled on a new page apart from one that could not move; see
     * onPageScrollStateChanged.
     */
    boolean isScrolled;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("顺序练习");
        vp_timu = findViewById(R.id.vp_timu);
        // The true argument draws pages in reverse order, so the page entering from the right sits
        // under the one on screen while DepthPageTransformer fades it.
        vp_timu.setPageTransformer(true, new DepthPageTransformer());
        iv_sc = findViewById(R.id.iv_sc);
        iv_sc.setOnClickListener(this);
        tv_sc = findViewById(R.id.tv_sc);
        tv_sc.setOnClickListener(this);
        LinearLayout ll_timulist = findViewById(R.id.ll_timulist);
        ll_timulist.setOnClickListener(this);
        tv_duinum = findViewById(R.id.tv_duinum);
        tv_cuonum = findViewById(R.id.tv_cuonum);
        tv_dtnum = findViewById(R.id.tv_dtnum);
        tv_znum = findViewById(R.id.tv_znum);
        vp_timu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every newly selected page refreshes id and asks for its stored state, which
                // questionInfo1Success then shows on the star.
                dqIndex = position;
                id = records.get(position).getId();
                questionBankPresenter.questionInfo1(id, UserController.getCurrentUserInfo().getUid());
                // Shown one-based: position 0 reads "1".
                tv_dtnum.setText("" + (position + 1));
                if (dqIndex == records.size() - 1) {
                    if (flag != 1) {


                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A normal swipe runs DRAGGING, then SETTLING, then IDLE, so isScrolled ends true.
                // A drag on the last page that cannot move runs DRAGGING then IDLE, leaving it
                // false, and only that case opens the summary. Landing on the last page does not
                // end the quiz; the next pull past it does.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 当页面开始滑动的时候，三种状态的变化顺序为（1->2->0）
                        //手指松开、页面不再被拖动
                        if (vp_timu.getCurrentItem() == vp_timu.getAdapter().getCount() - 1 && !isScrolled) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("courseNum", courseNum);
                            // courseNum is handed on so the summary can restart the same course.
                            readyGoThenKill(ShunXuLianXiSuccessActivity.class, bundle);

                        }
                        if (vp_timu.getCurrentItem() == 0 && isScrolled) {

                        }
                        // Reset after each idle, so an IDLE not preceded by a drag cannot count as
                        // pulling past the end.
                        isScrolled = true;

                        break;
                    default:
                        break;
                }

            }
        });


        // Passes this activity as the grid's item listener (onTiMuItemClick). The third argument
        // is the dialog's own star button.
        tiMuListDialog = new TiMuListDialog(mContext, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The star flips on screen before questionStore is sent and is not reverted here
                // if the request fails. Unlike the page's own star, this one also writes the new
                // state back into the dialog.
                if (isStore == 0) {
                    isStore = 1;
                    iv_sc.setImageResource(R.mipmap.icon_star_s);
                    tv_sc.setText("已收藏");
                } else {
                    isStore = 0;
                    iv_sc.setImageResource(R.mipmap.icon_star_u);
                    tv_sc.setText("收藏");
                }
                tiMuListDialog.setIsStore(isStore);


                questionBankPresenter.questionStore(UserController.getCurrentUserInfo().getUid()
                        , id
                );
            }

        }, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        }, true);

        // The loading dialog is closed in questionList1Success, or in questionList1Fail if the
        // list request fails.
        loadingDialog.show();

        if (flag == 1) {
            initTitleLeftIVAndMidTv("全部错题");
            questionBankPresenter.errorQuestionList(UserController.getCurrentUserInfo().getUid()
                    , pageNo
                    , pageSize
            );
        } else if (flag == 2) {
            initTitleLeftIVAndMidTv("未做题练习");
            questionBankPresenter.noAnswerQuestionList(UserController.getCurrentUserInfo().getUid()
                    , pageNo
                    , pageSize
            );
        } else if (flag == 3) {
            initTitleLeftIVAndMidTv("VIP题库");
            questionBankPresenter.VIPQuestionList(UserController.getCurrentUserInfo().getUid()
                    , pageNo
                    , pageSize
            );

            // Page-view record for this screen; the token is added only when one exists, and the
            // Boolean result is ignored either way.
            Map<String, Object> map = new HashMap<>();
            map.put("fromType", 1);
            map.put("pageName", "VIP题库");
            map.put("onePage", "题库");
            map.put("uid", UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken() != null) {
                map.put("token", UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(
                    map
            ), new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onError(String message) {

                }

                @Override
                protected void _onNext(Boolean o) {

                }
            }));

        } else if (flag == 4) {
            initTitleLeftIVAndMidTv("精简题");
            questionBankPresenter.goodList(UserController.getCurrentUserInfo().getUid()
                    , pageNo
                    , pageSize
            );

            Map<String, Object> map = new HashMap<>();
            map.put("fromType", 1);
            map.put("pageName", "精简题");
            map.put("onePage", "题库");
            map.put("uid", UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken() != null) {
                map.put("token", UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(
                    map
            ), new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onError(String message) {

                }

                @Override
                protected void _onNext(Boolean o) {

                }
            }));

        } else if (flag == 5) {
            initTitleLeftIVAndMidTv("今日错题");
            questionBankPresenter.todayErrorQuestionList(UserController.getCurrentUserInfo().getUid()
                    , pageNo
                    , pageSize
            );
        } else if (flag == 6) {
            initTitleLeftIVAndMidTv("全部收藏");
            questionBankPresenter.storeQuestionList(UserController.getCurrentUserInfo().getUid()
                    , pageNo
                    , pageSize
            );
        } else if (flag == 7) {
            initTitleLeftIVAndMidTv("今日收藏");
            questionBankPresenter.todayStoreQuestionList(UserController.getCurrentUserInfo().getUid()
                    , pageNo
                    , pageSize
            );
        } else {
            // The default branch (flag 0, which is also what a missing extra gives) is the only
            // one that filters by courseNum.
            questionBankPresenter.questionList1(UserController.getCurrentUserInfo().getUid()
                    , pageNo
                    , pageSize
                    , courseNum
            );


            Map<String, Object> map = new HashMap<>();
            map.put("fromType", 1);
            map.put("pageName", "顺序练习");
            map.put("onePage", "题库");
            map.put("uid", UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken() != null) {
                map.put("token", UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(
                    map
            ), new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onError(String message) {

                }

                @Override
                protected void _onNext(Boolean o) {

                }
            }));
        }


        iv_kong = findViewById(R.id.iv_kong);
        ll_bottom_title = findViewById(R.id.ll_bottom_title);

    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in a field rather than returned, and initViewsAndEvents calls it,
        // so this must run before that method.
        questionBankPresenter =
                new QuestionBankPresenter(mContext, this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shun_xu_lian_xi;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true is what lets onEventComming receive the 3001/3002 events.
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        //flag  1:全部错题  2:全部未做题 3：VIP题库 4：精简题  5：今日错题 6：全部收藏   7：今日收藏

        flag = extras.getInt("flag");
        // Bundle.getInt gives 0 for an absent key, so a launch with only courseNum takes the
        // default branch, and one with only flag sends courseNum 0.
        courseNum = extras.getInt("courseNum");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Each event adds one to its tally and marks the record at dqIndex (1 for 3001, 2 for
        // 3002). The same question firing twice is counted twice.
        if (eventCenter.getEventCode() == 3001) {
            duinum++;
            tv_duinum.setText("" + duinum);
            records.get(dqIndex).setDuicuoStute(1);
            tiMuListDialog.setmList(records);

        }
        if (eventCenter.getEventCode() == 3002) {
            cuonum++;
            tv_cuonum.setText("" + cuonum);
            records.get(dqIndex).setDuicuoStute(2);
            tiMuListDialog.setmList(records);
        }

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void questionList1Success(List<QuestionListBean> data) {
        // Appends the batch to records and builds one fragment per new question. Only on the first
        // page is the adapter created and the pager wired to it; later batches reuse it.
        if (data != null) {
            if (data.size() > 0) {
                records.addAll(data);

                // For the first batch the info request is sent here, because adding an adapter
                // does not fire onPageSelected for position 0.
                if (pageNo == 1) {
                    id = records.get(0).getId();
                    questionBankPresenter.questionInfo1(id, UserController.getCurrentUserInfo().getUid());

                    tiMuListDialog.setmList(records);

                    // The total label uses this batch's size: 100 questions show "/100".
                    tv_znum.setText("/" + data.size());
                    tiMuListDialog.setZonnum(data.size());

                    for (int i = 0; i < data.size(); i++) {
                        fragmentList.add(ExercisesFragment.newInstance(data.get(i), "1", 0));
                    }


                    myFragmentPagerAdapter =
                            new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
                    // Keeps every question's fragment alive, not only its neighbours, so with 100
                    // questions all 100 stay created while swiping.
                    vp_timu.setOffscreenPageLimit(fragmentList.size());
                    vp_timu.setAdapter(myFragmentPagerAdapter);

                } else {
                    tiMuListDialog.setmList(records);
                    tv_znum.setText("/" + data.size());
                    tiMuListDialog.setZonnum(data.size());

                    for (int i = 0; i < data.size(); i++) {
                        fragmentList.add(ExercisesFragment.newInstance(data.get(i), "1", 0));
                    }
                    myFragmentPagerAdapter.notifyDataSetChanged();
                }


            }
        }

        // The empty image depends on fragmentList, not on this batch, so an empty later batch
        // keeps questions already shown.
        if (fragmentList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
            ll_bottom_title.setVisibility(View.GONE);
        } else {
            iv_kong.setVisibility(View.GONE);
            ll_bottom_title.setVisibility(View.VISIBLE);

        }


        // Reached on every path, including null or empty data, so the loading dialog shown in
        // initViewsAndEvents always closes.
        loadingDialog.dismiss();
        tiMuListDialog.stopLoadMore();
    }

    @Override
    public void questionList1Fail(String errorMsg) {
        // A failure shows the empty image only when nothing was loaded before, and still closes
        // the loading dialog.
        if (fragmentList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
            ll_bottom_title.setVisibility(View.GONE);
        }
        loadingDialog.dismiss();
        tiMuListDialog.stopLoadMore();
    }

    @Override
    public void questionInfo1Success(Object data) {
        try {
            // Reads an int "isStore" from the response's string form. If that parse throws,
            // isStore and the star keep their previous values.
            isStore = new JSONObject(data.toString()).getInt("isStore");
            if (isStore == 0) {
                iv_sc.setImageResource(R.mipmap.icon_star_u);
                tv_sc.setText("收藏");
            } else {
                iv_sc.setImageResource(R.mipmap.icon_star_s);
                tv_sc.setText("已收藏");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onTiMuItemClick(int position) {
        // Jumps without animation, then sets the same state onPageSelected sets, and points the
        // grid's highlight at the picked index.
        vp_timu.setCurrentItem(position, false);
        dqIndex = position;
        id = records.get(dqIndex).getId();
        questionBankPresenter.questionInfo1(id, UserController.getCurrentUserInfo().getUid());
        tv_dtnum.setText("" + (position + 1));
        tiMuListDialog.setChooseIndex(dqIndex);
        tiMuListDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same flip-then-request as the dialog's star, but the dialog is not told; it gets
            // isStore again at its next opening.
            case R.id.iv_sc:
                if (isStore == 0) {
                    isStore = 1;
                    iv_sc.setImageResource(R.mipmap.icon_star_s);
                    tv_sc.setText("已收藏");
                } else {
                    isStore = 0;
                    iv_sc.setImageResource(R.mipmap.icon_star_u);
                    tv_sc.setText("收藏");
                }


                questionBankPresenter.questionStore(UserController.getCurrentUserInfo().getUid()
                        , id
                );
                break;
            case R.id.ll_timulist:
                // Shown first and then given the current store state, index and tallies, so it
                // reflects this question even if they changed since the last opening.
                tiMuListDialog.show();

                tiMuListDialog.setIsStore(isStore);
                tiMuListDialog.setChooseIndex(dqIndex);
                tiMuListDialog.setDuinum(duinum);
                tiMuListDialog.setCuonum(cuonum);

                break;
            default:
                break;
        }

    }

    /**
     * Pages at or left of centre stay as they are, while the page coming from the right is pinned
     * in place, fading and shrinking. At position 0.5 it has alpha 0.5, translationX of -0.5 times
     * the width and scale 0.75 + 0.25 × 0.5 = 0.875.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }


    /**
     * Holds the activity's fragmentList itself, so fragments appended there and then
     * notifyDataSetChanged make getCount grow.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;


        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        public MyFragmentPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
            super(fm, behavior);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
