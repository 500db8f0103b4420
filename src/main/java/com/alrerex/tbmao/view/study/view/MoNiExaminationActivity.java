/*
 * Runs a timed mock exam: it loads a paper's questions, shows one ExercisesFragment2 per question
 * in a swipeable ViewPager, and tallies right and wrong answers reported back over the event bus.
 * A CountDownTimer drives the title countdown and counts elapsed seconds. When time runs out, or
 * the user confirms in the submit dialog, the result is sent through
 * MockTestPresenter.addUserExam. The presenter's success callback then opens either a score page
 * or a report page and closes this screen. The current index dqIndex, the question id and the
 * favourite flag are shared by the pager, the question-list dialog and the presenter callbacks, so
 * all three keep them in step.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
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
import com.github.obsessive.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.MockTestShiJuanListBean;
import com.alrerex.tbmao.bean.getinfobean.MockTestShijuanDetailBean;
import com.alrerex.tbmao.bean.getinfobean.QueryCJBean;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.contract.MockTestContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.MockTestPresenter;
import com.alrerex.tbmao.util.ActivityCollector;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.DialogTiMuAdapter;
import com.alrerex.tbmao.view.study.fragment.ExercisesFragment2;
import com.alrerex.tbmao.view.widgets.dialog.JiaoJuanDialog;
import com.alrerex.tbmao.view.widgets.dialog.TiMuListDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 模拟考试
 * */
public class MoNiExaminationActivity extends BaseMvpActivity implements View.OnClickListener, MockTestContract.View, DialogTiMuAdapter.OnItemClickLinstener {

    private ViewPager vp_timu;
    /**
     * Holds one ExercisesFragment2 per loaded question, in the same order as records. The adapter
     * holds this same list object, so appending to it and notifying the adapter adds pages.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Collects every loaded question; page position N in the pager is records.get(N), and each
     * entry carries its right/wrong state.
     */
    private List<QuestionListBean> records = new ArrayList<>();
    private int pageNo = 1;
    /**
     * A page size of 999 asks for the whole paper at once, and pageNo stays 1 here, so the
     * first-page branch of examQuestionListSuccess is the one that builds the pager.
     */
    private int pageSize = 999;
    private MockTestPresenter mockTestPresenter;
    private int examId; //试卷ID
    private int examTimeId;  //有效期ID
    private ImageView iv_sc;
    private TextView tv_sc;
    private int id;//题目id
    /**
     * Updated by page changes and by taps in the list dialog; the answer events read and mark
     * records at this index.
     */
    private int dqIndex;//当前题目数组下标
    /**
     * Counts of questions marked right (duinum) and wrong (cuonum); their sum is shown as the
     * answered count and decides isDone on submit.
     */
    private int duinum = 0;
    private int cuonum = 0;
    /**
     * Incremented once per timer tick, so it holds roughly the seconds spent, and it is sent as
     * the time value in addUserExam.
     */
    private int gqmiaoshu = 0;
    /**
     * 0 means not collected, any other value means collected; it is set from the server in
     * questionInfo1Success and flipped locally on tap.
     */
    private int isStore;//收藏状态
    private TiMuListDialog tiMuListDialog;
    private TextView tv_duinum;
    private TextView tv_cuonum;
    /**
     * The most recent batch returned by the question list request; the list dialog's total is
     * taken from its size.
     */
    private List<QuestionListBean> mBean;
    private JiaoJuanDialog jiaoJuanDialog;
    /**
     * Last formatted remaining time (HH:mm:ss), reused when the submit dialog is opened manually.
     */
    private String time;
    private CountDownTimer timer;
    /**
     * Exam length in seconds from the extras; zero or less skips the timer and ends the exam at
     * once.
     */
    private int lengthOfTime; //倒计时
    private TextView tv_dtnum, tv_znum;
    private String type;//1题库，2考试
    private ImageView iv_kong;
    private LinearLayout ll_bottom_title;

    /**
     * Keeps the presenter in a field because every request in this screen is made directly on it.
     */
    @Override
    protected BasePresenter registePresenter() {
        mockTestPresenter = new MockTestPresenter(mContext, this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mo_ni_examination;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * Bundle.getInt yields 0 for a missing key, which makes lengthOfTime 0 and ends the exam
     * immediately; type is later compared with equals, so it must be supplied.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        examId = extras.getInt("examId");
        examTimeId = extras.getInt("examTimeId");
        lengthOfTime = extras.getInt("lengthOfTime");
        type = extras.getString("type");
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTvAndRightTV("模拟考试","交卷");

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("倒计时");
        // The dialog is built before the timer because both timer callbacks use it. Its confirm
        // button submits with isDone 1 only when right plus wrong equals the number of questions,
        // e.g. 10 + 0 of 10 gives 1, 9 of 10 gives 0.
        jiaoJuanDialog = new JiaoJuanDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int isDone = 0;
                if (duinum + cuonum == records.size()) {
                    isDone = 1;
                }
                mockTestPresenter.addUserExam(examId, UserController.getCurrentUserInfo().getUid(), gqmiaoshu, isDone, examTimeId);

            }

        });
        //倒计时
        if (lengthOfTime > 0) {
            // Ticks every 1000 ms over lengthOfTime seconds, refreshing the title and the dialog's
            // remaining time on each tick.
            timer = new CountDownTimer(lengthOfTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long l1 = millisUntilFinished / (24 * 60 * 60 * 1000);
                    long l2 = millisUntilFinished - l1 * (24 * 60 * 60 * 1000);
                    long l3 = l2 / (60 * 60 * 1000);
                    long l4 = l2 - l3 * (60 * 60 * 1000);
                    long l5 = l4 / (60 * 1000);
                    long l6 = l4 - l5 * (60 * 1000);
                    long l7 = l6 / 1000;

                    // Formatting the remaining milliseconds as a date in GMT+0 turns them into a
                    // clock reading, e.g. 3,725,000 ms gives 01:02:05; the HH field wraps after 24
                    // hours.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    time = sdf.format(new Date(millisUntilFinished));
                    tv_title.setText("倒计时  " + time);

                    jiaoJuanDialog.setTime("剩余时间 " + time);
                    gqmiaoshu++;
                }

                @Override
                public void onFinish() {
                    tv_title.setText("考试结束");
                    jiaoJuanDialog.show();
                    jiaoJuanDialog.setTime("剩余时间 " + "00:00");
                    jiaoJuanDialog.setNunmber(cuonum + duinum + "/" + records.size() + "题");
                    jiaoJuanDialog.setProgress(answeredProgress());
                    int isDone = 0;
                    if (duinum + cuonum == records.size()) {
                        isDone = 1;
                    }
                    mockTestPresenter.addUserExam(examId, UserController.getCurrentUserInfo().getUid(), gqmiaoshu, isDone, examTimeId);

                }
            };
            timer.start();
        }else {
            // Runs during setup, before the question list request is sent, so records is still
            // empty: the dialog shows 0/0, and since 0 + 0 equals 0 the submission goes out with
            // isDone 1.
            tv_title.setText("考试结束");
            jiaoJuanDialog.show();
            jiaoJuanDialog.setTime("剩余时间 " + "00:00");
            jiaoJuanDialog.setNunmber(cuonum + duinum + "/" + records.size() + "题");
            jiaoJuanDialog.setProgress(answeredProgress());
            int isDone = 0;
            if (duinum + cuonum == records.size()) {
                isDone = 1;
            }
            mockTestPresenter.addUserExam(examId, UserController.getCurrentUserInfo().getUid(), gqmiaoshu, isDone, examTimeId);
        }
        findViewById(R.id.right_tv).setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(this);
        vp_timu = findViewById(R.id.vp_timu);
        vp_timu.setPageTransformer(true, new DepthPageTransformer());

        iv_sc = findViewById(R.id.iv_sc);
        tv_sc = findViewById(R.id.tv_sc);
        iv_sc.setOnClickListener(this);
        findViewById(R.id.ll_timulist).setOnClickListener(this);
        tv_duinum = findViewById(R.id.tv_duinum);
        tv_cuonum = findViewById(R.id.tv_cuonum);
        tv_dtnum = findViewById(R.id.tv_dtnum);
        tv_znum = findViewById(R.id.tv_znum);
        // Each page change updates the current index and question id, asks the server for that
        // question's favourite state, and shows the 1-based position, e.g. position 4 shows 5.
        vp_timu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dqIndex = position;
                id = records.get(position).getId();
                mockTestPresenter.questionInfo1(id, UserController.getCurrentUserInfo().getUid());
                tv_dtnum.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The dialog's favourite button flips isStore, updates the star icon and label, mirrors
        // the state into the dialog and sends questionStore for the current id; refresh and
        // load-more do nothing.
        tiMuListDialog = new TiMuListDialog(mContext,  this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                mockTestPresenter.questionStore(UserController.getCurrentUserInfo().getUid(), id);
            }
        }, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        },false);

        // The loading dialog stays up until examQuestionListSuccess dismisses it.
        loadingDialog.show();
        mockTestPresenter.examQuestionList(examId, pageNo, pageSize);


        LinearLayout ll_duicuo = findViewById(R.id.ll_duicuo);
        // The favourite controls and the right/wrong tally row are hidden in this exam view;
        // INVISIBLE keeps the tally row's space in the layout.
        iv_sc.setVisibility(View.GONE);
        tv_sc.setVisibility(View.GONE);
        ll_duicuo.setVisibility(View.INVISIBLE);
        jiaoJuanDialog.setOver(false);
        // Only when type is "1" is a page-view tracking record sent with the user id and, if
        // present, the token; its result and errors are ignored.
        if (type.equals("1")) {
            Map<String, Object> map = new HashMap<>();
            map.put("fromType", 1);
            map.put("pageName", "模拟考试");
            map.put("onePage", "题库");
            map.put("uid",UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken()!=null){
                map.put("token",UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onNext(Boolean aBoolean) {

                }

                @Override
                protected void _onError(String message) {

                }
            }));
        }
        iv_kong = findViewById(R.id.iv_kong);
        ll_bottom_title = findViewById(R.id.ll_bottom_title);

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 3001) {
            if (dqIndex == records.size() - 1) {
                ToastUtils.toast(mContext, "您已完成全部答题，请交卷");
            }
            // The state check means repeating the same result for a question does not count it
            // twice; the list dialog is refreshed so its markers match.
            if (records.get(dqIndex).getDuicuoStute() != 1) {
                duinum++;
                tv_duinum.setText(duinum + "");
                records.get(dqIndex).setDuicuoStute(1);
                tiMuListDialog.setmList(records);
            }
            vp_timu.setCurrentItem(dqIndex + 1, true);

        }
        if (eventCenter.getEventCode() == 3002) {
            if (dqIndex == records.size() - 1) {
                ToastUtils.toast(mContext, "您已完成全部答题，请交卷");
            }
            if (records.get(dqIndex).getDuicuoStute() != 2) {
                cuonum++;
                tv_cuonum.setText(cuonum + "");
                records.get(dqIndex).setDuicuoStute(2);
                tiMuListDialog.setmList(records);

            }
            vp_timu.setCurrentItem(dqIndex + 1, true);

        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void examListSuccess(MockTestShiJuanListBean mBean) {

    }

    @Override
    public void examListFail(String message) {

    }

    @Override
    public void examInfoSuccess(MockTestShijuanDetailBean mBean) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                jiaoJuanDialog.show();
                jiaoJuanDialog.setNunmber(cuonum + duinum + "/" + records.size() + "题");
                jiaoJuanDialog.setProgress(answeredProgress());
                jiaoJuanDialog.setTime("剩余时间 " + time);
                if (type.equals("2")) {
                    jiaoJuanDialog.setOver(false);
                } else {
                    jiaoJuanDialog.setOver(false);
                }
                break;
            case R.id.right_tv:
                jiaoJuanDialog.show();
                jiaoJuanDialog.setNunmber(cuonum + duinum + "/" + records.size() + "题");
                jiaoJuanDialog.setProgress(answeredProgress());
                jiaoJuanDialog.setTime("剩余时间 " + time);
                if (type.equals("2")) {
                    jiaoJuanDialog.setOver(false);
                } else {
                    jiaoJuanDialog.setOver(false);
                }
                break;
            case R.id.iv_sc:
                // The icon and label flip at once, before the questionStore request for the
                // current question id is answered.
                if (isStore == 0) {
                    isStore = 1;
                    iv_sc.setImageResource(R.mipmap.icon_star_s);
                    tv_sc.setText("已收藏");
                } else {
                    isStore = 0;
                    iv_sc.setImageResource(R.mipmap.icon_star_u);
                    tv_sc.setText("收藏");
                }
                mockTestPresenter.questionStore(UserController.getCurrentUserInfo().getUid(), id);
                break;
            case R.id.ll_timulist:
                // Before opening, the list dialog is given the favourite state, current index,
                // tallies and total; mBean must already be loaded for the total.
                tiMuListDialog.show();
                tiMuListDialog.setIsStore(isStore);
                tiMuListDialog.setChooseIndex(dqIndex);
                tiMuListDialog.setDuinum(duinum);
                tiMuListDialog.setCuonum(cuonum);
                tiMuListDialog.setZonnum(mBean.size());
                break;
        }

    }

    @Override
    public void examQuestionListSuccess(List<QuestionListBean> mBean) {
        if (mBean != null) {
            this.mBean = mBean;
            if (mBean.size() > 0) {
                records.addAll(mBean);
                if (pageNo == 1) {
                    //查询题收藏状态
                    id = records.get(0).getId();
                    mockTestPresenter.questionInfo1(id, UserController.getCurrentUserInfo().getUid());
                    tiMuListDialog.setmList(records);
                    tv_znum.setText("/" + mBean.size());
                    tiMuListDialog.setZonnum(mBean.size());
                    for (int i = 0; i < mBean.size(); i++) {
                        fragmentList.add(ExercisesFragment2.newInstance(mBean.get(i), type, examId));
                    }
                    myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
                    // Setting the limit to the page count keeps every question's page alive, so
                    // none is rebuilt while swiping.
                    vp_timu.setOffscreenPageLimit(fragmentList.size());
                    vp_timu.setAdapter(myFragmentPagerAdapter);
                } else {
                    tiMuListDialog.setmList(records);
                    tv_znum.setText("/" + mBean.size());
                    tiMuListDialog.setZonnum(mBean.size());
                    for (int i = 0; i < mBean.size(); i++) {
                        fragmentList.add(ExercisesFragment2.newInstance(mBean.get(i), type,examId));
                    }
                    myFragmentPagerAdapter.notifyDataSetChanged();
                }
            }
        }

        // Shows the empty image and hides the bottom bar when no question pages exist, even when
        // the response was null.
        if (fragmentList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
            ll_bottom_title.setVisibility(View.GONE);
        }else {
            iv_kong.setVisibility(View.GONE);
            ll_bottom_title.setVisibility(View.VISIBLE);
        }



        // Always ends loading here, so a failed or empty load does not leave the spinner up.
        loadingDialog.dismiss();
        tiMuListDialog.stopLoadMore();
    }

    @Override
    public void questionInfo1Success(Object mBean) {
        try {
            JSONObject object = new JSONObject(mBean.toString());
            isStore = object.getInt("isStore");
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
    public void addUserExamSuccess(Boolean mBean) {
        if (type.equals("2")) {
            jiaoJuanDialog.setOver(false);
            ActivityCollector.finishOneActivity(MockTestPaperDetailActivity.class.getName());
            //查询成绩
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken()!=null){
                map.put("token",UserController.getCurrentUserInfo().getToken());
            }
            // Only a non-null score opens the detail page; a null score or an error leaves the
            // user on this screen.
            addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().queryScore1(map), new RxSubscriber<QueryCJBean>(mContext) {
                @Override
                protected void _onNext(QueryCJBean queryScoreBean) {
                    if (queryScoreBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", queryScoreBean);
                        readyGoThenKill(ChengJiDetailActivity.class, bundle);
                    }
                }

                @Override
                protected void _onError(String message) {

                }
            }));

        } else {
            jiaoJuanDialog.setOver(false);
            ActivityCollector.finishOneActivity(MockTestPaperDetailActivity.class.getName());
            readyGoThenKill(SchoolReportActivity.class);
        }
    }

    @Override
    public void onTiMuItemClick(int dqIndex) {
        vp_timu.setCurrentItem(dqIndex, false);
        this.dqIndex = dqIndex;
        id = records.get(dqIndex).getId();
        mockTestPresenter.questionInfo1(id, UserController.getCurrentUserInfo().getUid());
        tv_dtnum.setText("" + (dqIndex + 1));
        tiMuListDialog.setChooseIndex(dqIndex);
        tiMuListDialog.dismiss();
    }

    /**
     * Pages moving off to the left keep their normal look, while a page coming in from the right
     * is held in place and fades and grows. For example, at position 0.5 it has alpha 0.5, scale
     * 0.875 and is shifted left by half its width. Pages beyond one screen away are hidden.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 0) {
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) {
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);// 抵消系统动画
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                view.setAlpha(0);
            }
        }
    }

    /**
     * Adapter over a shared fragment list; its count follows that list, so new questions appear
     * after notifyDataSetChanged.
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
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 显示交卷对话框
            jiaoJuanDialog.show();
            jiaoJuanDialog.setNunmber(cuonum + duinum + "/" + records.size() + "题");
            jiaoJuanDialog.setProgress(answeredProgress());
            jiaoJuanDialog.setTime("剩余时间 " + time);
            if (type.equals("2")) {
                jiaoJuanDialog.setOver(false);
            } else {
                jiaoJuanDialog.setOver(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The empty check avoids dividing by zero before any question has loaded.
     */
    private int answeredProgress() {
        return records.isEmpty() ? 0 : (cuonum + duinum) / records.size();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer !=null){
            timer.cancel();
        }
    }

}
