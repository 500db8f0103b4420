/*
 * Plays one lesson's video and shows its course title, its expert and tabbed pages: lesson intro,
 * video list, an optional practice page and comments, with a comment box pinned below. The lesson
 * id, course id and a free flag arrive as extras. initViewsAndEvents builds the tabs and views,
 * then asks ClassHourDetailPresenter for the lesson. classInfoSuccess fills the video, header and
 * each fragment from the returned bean and keeps it in mBean for later clicks and reports.
 * Event-bus events either switch to another lesson or pick a comment to reply to, and
 * userCommentID carries that reply target into addComment. Watched progress is sent through
 * exitCourse when the lesson changes and when the screen is destroyed.
 */
package com.alrerex.tbmao.view.study.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.ClassHourDetailBean;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.contract.ClassHourDetailContract;
import com.alrerex.tbmao.contract.CommentContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.ClassHourDetailPresenter;
import com.alrerex.tbmao.presenter.CommentPresenter;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.fragment.ClassCommentFragment;
import com.alrerex.tbmao.view.study.fragment.ClassHourCatalogFragment;
import com.alrerex.tbmao.view.study.fragment.ClassHourDetailFragment;
import com.alrerex.tbmao.view.study.fragment.ClassPracticeFragment;
import com.alrerex.tbmao.view.widgets.SoftKeyBoardListener;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;
import com.alrerex.tbmao.view.widgets.customview.SwipeRefreshLayout;
import com.alrerex.tbmao.view.widgets.dialog.VideoPlayFeedBackDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters at once, so it also implements comment-list and news-list
 * callbacks that it leaves empty.
 */
public class ClassHourDeailActivity extends BaseMvpActivity implements View.OnClickListener, ClassHourDetailContract.View, CommentContract.View {
    private ClassHourDetailPresenter classHoreDetailPresenter;
    private CommentPresenter commentPresenter;
    private AppBarLayout appBarLayout;  //上下滑的布局
    private JzvdStd jz_wei_video;  // 视频布局
    private TextView tv_title, tv_classjie_title, tv_name, tv_jj;

    private CircleImageView civ_head;
    private LinearLayout ll_pdf;

    /**
     * Tab titles for free lessons, which have no practice tab; the count in the last title is
     * replaced once lesson data arrives.
     */
    private String[] titleList = {"课时简介", "视频合集", "评论(0)"};
    /**
     * Tab titles for paid lessons; their order must match the fragment order built in initTab,
     * with the comment tab at index 3.
     */
    private String[] titleList2 = {"课时简介", "视频合集", "课时练习", "评论(0)"};
    private List<BaseMvpFragment> fragmentList = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    // 传递过来的值
    private int id;   // 课时id
    private int level;  // 课程级别
    private int courseId;
    private int lengthOfTimeMine;
    private int number;  //课时的第几章
    private int chapterId;  //章节id

    private ClassHourDetailBean mBean;
    private ClassHourDetailFragment classHourDetailFragment;
    private ClassHourCatalogFragment classCatalogFragment;
    private ClassPracticeFragment classPracticeFragment;
    private ClassCommentFragment classCommentFragment;

    // 底部评论
    private TextView tv_release;  //发布
    private EditText et_cont;

    /**
     * Id of the comment being replied to, or -1 when the next post is a top-level comment; events
     * 9 and 18 set it and closing the keyboard resets it.
     */
    private int userCommentID = -1;

    @Override
    protected BasePresenter registePresenter() {
        // Both presenters are kept in fields and used directly; neither is handed to the base
        // class.
        classHoreDetailPresenter = new ClassHourDetailPresenter(mContext, this);
        commentPresenter = new CommentPresenter(mContext, this);
        return null;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_class_hour_deail;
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

    /**
     * Compared against "1" to choose the free layout. It decides the tab count, the comment tab
     * index, PDF visibility and the last argument sent to exitCourse, so it must be set before
     * initViewsAndEvents runs initTab.
     */
    private String isFree;

    @Override
    protected void getBundleExtras(Bundle extras) {
        id = extras.getInt("id");
        level = extras.getInt("level");
        courseId = extras.getInt("courseId");
        lengthOfTimeMine = extras.getInt("lengthOfTimeMine");
        number = extras.getInt("number");
        chapterId = extras.getInt("chapterId");
        isFree = extras.getString("isFree");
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
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Code 2 switches lessons: progress for the lesson still on screen is reported before id
        // is replaced by the event's data and the new lesson is requested.
        if (eventCenter.getEventCode() == 2) {
            //1.调用上传播放进度接口
            long currentPositionWhenPlaying1 = jz_wei_video.getCurrentPositionWhenPlaying();
            // A player back in its normal state is counted as fully watched, so the lesson length
            // in seconds is turned into milliseconds; e.g. a 300-second lesson gives 300000.
            if (jz_wei_video.mediaInterface.jzvd.state == Jzvd.STATE_NORMAL) {
                currentPositionWhenPlaying1 = mBean.getLengthOfTime()*1000;
            }
            // Nothing is reported at position zero. Dividing by 1000 sends whole seconds, so
            // 125400 ms becomes 125; the final argument is 2 for free lessons and 1 otherwise.
            if (currentPositionWhenPlaying1 != 0) {
                if(isFree.equals("1")){
                    classHoreDetailPresenter.exitCourse(mBean.getCourseId(), id, UserController.getCurrentUserInfo().getUid(), (int) (currentPositionWhenPlaying1 / 1000), 2);
                }else{
                    classHoreDetailPresenter.exitCourse(mBean.getCourseId(), id, UserController.getCurrentUserInfo().getUid(), (int) (currentPositionWhenPlaying1 / 1000), 1);
                }
            }
            // Replaced only after the report above, which still needs the old id.
            id = (int) eventCenter.getData();  //id就是课时id
            classHoreDetailPresenter.classInfo(id, UserController.getCurrentUserInfo().getUid(), courseId);
        }

        // Codes 9 and 18 are handled identically: the JSON payload names the comment author and
        // its id, the id becomes the reply target, and the box is focused with a reply hint and
        // the soft keyboard shown.
        if (eventCenter.getEventCode() == 9) {
            JSONObject obj = (JSONObject) eventCenter.getData();
            try {
                String name = obj.getString("name");
                userCommentID = obj.getInt("id");
                // Focus has to be allowed before requestFocus; otherwise showSoftInput has no
                // focused field to attach to.
                et_cont.setFocusable(true);
                et_cont.setFocusableInTouchMode(true);
                et_cont.requestFocus();
                et_cont.setHint("回复 " + name + ":");
                InputMethodManager inputManager = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_cont, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (eventCenter.getEventCode() == 18) {
            JSONObject obj = (JSONObject) eventCenter.getData();
            try {
                String name = obj.getString("name");
                userCommentID = obj.getInt("id");
                et_cont.setFocusable(true);
                et_cont.setFocusableInTouchMode(true);
                et_cont.requestFocus();
                et_cont.setHint("回复 " + name + ":");
                InputMethodManager inputManager = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_cont, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNetworkConnected(final NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // initTab runs first because classInfoSuccess later writes into the fragments and tab
        // titles it creates.
        registBack();
        initTab();


        appBarLayout = findViewById(R.id.abl_huadong);
        // Deferred via post so it runs after layout, when the coordinator has attached the
        // AppBarLayout behavior that getBehavior returns.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                // Returning true lets the app bar itself be dragged to scroll, not only the
                // content below it.
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });

        final Toolbar toolbaretail = findViewById(R.id.toolbaretail);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses. The toolbar stays transparent until the bar has moved more than 420
                // px up, so -300 stays clear while -500 turns white.
                if (verticalOffset >= -420) {
                    toolbaretail.setBackground(null);

                } else { //突然显示
                    toolbaretail.setBackgroundResource(R.color.white);
                }

                // Pull-to-refresh works only while the bar is fully expanded, so a downward drag
                // while collapsed moves the bar back instead of refreshing.
                if (verticalOffset >= 0) {
                    srl.setEnabled(true);
                } else {
                    srl.setEnabled(false);
                }
            }
        });
        ImageView iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);

        // The feedback click sends the lesson title joined to the typed text with "---", plus the
        // lesson id. It reads mBean, so it depends on lesson data having arrived.
        videoPlayFeedBackDialog = new VideoPlayFeedBackDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginInfoBean userInfo = UserController.getCurrentUserInfo();
                classHoreDetailPresenter.suggest(userInfo.getUid(), userInfo.getNickName(), userInfo.getMobile(), mBean.getTitle() + "---" + videoPlayFeedBackDialog.getEtcont(), "", "", mBean.getId(), 2);
            }
        });

        jz_wei_video = findViewById(R.id.jz_wei_video);

        tv_title = findViewById(R.id.tv_title);
        tv_classjie_title = findViewById(R.id.tv_classjie_title);

        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);
        tv_jj = findViewById(R.id.tv_jj);

        ll_pdf = findViewById(R.id.ll_pdf);
        ll_pdf.setOnClickListener(this);

        tv_release = findViewById(R.id.tv_release);
        tv_release.setOnClickListener(this);
        et_cont = findViewById(R.id.et_cont);
        et_cont.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The publish button shows only while the box holds at least one character;
                // whitespace counts here, and trimming happens on click.
                if (s.toString().length() > 0) {
                    tv_release.setVisibility(View.VISIBLE);
                } else {
                    tv_release.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The listener field is assigned when the object is constructed, so it is already non-null
        // here.
        SoftKeyBoardListener.setListener(ClassHourDeailActivity.this, onSoftKeyBoardChangeListener);

        // First load; its result arrives in classInfoSuccess.
        classHoreDetailPresenter.classInfo(id, UserController.getCurrentUserInfo().getUid(), courseId);

        //埋点
        Map<String, Object> data = new HashMap<>();
        // A page-view record with the user's uid, plus the token only when one is set; both
        // success and error results are ignored.
        data.put("fromType", 1);
        data.put("pageName", "课节详情");
        data.put("onePage", "课程");
        data.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            data.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(data), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onNext(Boolean aBoolean) {

            }
        }));

        srl = findViewById(R.id.srl);
        srl.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.lightgreen),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.greenyellow));
        // Refresh reloads only the comment fragment, and only once a lesson is loaded; the spinner
        // stops at once rather than when the reload finishes.
        srl.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mBean != null) {
                    classCommentFragment.setId(mBean.getCourseId(), mBean.getId());
                }
                srl.setRefreshing(false);
            }
        });
    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // Closing the keyboard cancels any reply: hint and text are cleared and the target
            // falls back to -1, so the next post is top-level.
            et_cont.setHint("我要评论...");
            et_cont.setText(null);
            userCommentID = -1;
        }
    };

    private void initTab() {
        mTabLayout = findViewById(R.id.tab_class_detail);
        mViewPager = findViewById(R.id.vp_class_detail);

        classHourDetailFragment = new ClassHourDetailFragment();
        classCatalogFragment = new ClassHourCatalogFragment();
        classPracticeFragment = new ClassPracticeFragment();
        classCommentFragment = new ClassCommentFragment();

        // With a limit of 4, every page (three or four) stays alive, so the setters called from
        // classInfoSuccess reach fragments that are not torn down as the user swipes.
        mViewPager.setOffscreenPageLimit(4);  //预加载几个

        // Free lessons get three pages without practice and the others get four. The fragment list
        // and the title array chosen here must stay aligned by index.
        if(isFree.equals("1")){
            //免费的没有课课练
            fragmentList.add(classHourDetailFragment);
            fragmentList.add(classCatalogFragment);
            fragmentList.add(classCommentFragment);
            mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        }else{
            fragmentList.add(classHourDetailFragment);
            fragmentList.add(classCatalogFragment);
            fragmentList.add(classPracticeFragment);
            fragmentList.add(classCommentFragment);
            mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList2));
        }
        // Links the tabs to the pager, so tab titles come from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Serves pages straight from the shared fragment list, which initTab fills once.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<BaseMvpFragment> mFragments;
        private String[] mTitleArray;

        public MyFragmentPagerAdapter(FragmentManager fm, List<BaseMvpFragment> fragments, String[] titles) {
            super(fm);
            this.mFragments = fragments;
            this.mTitleArray = titles;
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
            // Positions beyond the title array get an empty title instead of an index error.
            return position < mTitleArray.length ? mTitleArray[position] : "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                videoPlayFeedBackDialog.show();
                break;

            case R.id.ll_pdf:
                Bundle bundle = new Bundle();
                // The lesson's data field holds the PDF address handed to the viewer; this row is
                // visible only for non-free lessons.
                bundle.putString("pdfUrl", mBean.getData());  //pdf文件地址
                readyGo(LookFileActivity.class, bundle);
                break;

            case R.id.tv_release:
                // Guests are sent to login, and their typed text stays in the box.
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    String s = et_cont.getText().toString().trim();

                    if (s.isEmpty()) {
                        ToastUtils.toast(mContext, "请输入评论内容");
                        return;
                    }
                    // Posts to the current lesson id with userCommentID, so a chosen reply target
                    // makes this a reply and -1 makes it a top-level comment.
                    commentPresenter.addComment(id, 2, UserController.getCurrentUserInfo().getUid(), s, userCommentID);

                }
                break;
        }
    }

    private SwipeRefreshLayout srl;

    @Override
    public void classInfoSuccess(ClassHourDetailBean bean) {

        if (bean != null) {
            mBean = bean;
            // The video starts at once. seekToInAdvance converts the saved seconds of
            // lengthOfTimeMine to milliseconds to set where playback resumes.
            jz_wei_video.setUp(bean.getVideo(), "");
            jz_wei_video.startButton.performClick();  //点击一下视频
            jz_wei_video.startVideo();
            jz_wei_video.seekToInAdvance = bean.getLengthOfTimeMine() * 1000;
            tv_title.setText(bean.getCourseName());

            // Numbers below 10 get a leading zero before the title, e.g. 7 gives "07" and 12 gives
            // "12".
            tv_classjie_title.setText((bean.getNumber() < 10 ? "0" : "") + bean.getNumber() + bean.getTitle());

            GlideUtils.loadHead(mContext, bean.getExpertPhoto(), civ_head);
            tv_name.setText(bean.getExpertName());
            tv_jj.setText(bean.getExpertDescription());

            //获取评论数量
            if(isFree.equals("1")){
                // Free lessons hide the PDF row and have the comment tab at index 2; other lessons
                // show it and have comments at index 3, matching the layouts built in initTab.
                ll_pdf.setVisibility(View.GONE);
                mTabLayout.getTabAt(2).setText("评论(" + bean.getCommentNum() + ")");  //设置评论数量
            }else{
                ll_pdf.setVisibility(View.VISIBLE);
                mTabLayout.getTabAt(3).setText("评论(" + bean.getCommentNum() + ")");  //设置评论数量
            }


            // Each fragment is refreshed for the new lesson. The practice fragment exists only in
            // the paid layout, so it is updated only there.
            classHourDetailFragment.setUrl(bean.getContent());
            classCatalogFragment.setId(bean.getCourseId(), bean.getId(), level, chapterId);  //并且刷新视频合集
            classCommentFragment.setId(bean.getCourseId(), bean.getId()); //刷新评论

            if(!isFree.equals("1")){
                classPracticeFragment.setId(bean.getId());  //免费的没有课课练
            }

            //恢复初始状态
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            // Moves the app bar back to fully expanded, so a newly loaded lesson starts with the
            // video in view; the instanceof check skips the reset when another behavior is
            // attached.
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }

        }


    }

    @Override
    public void classInfoFail(String error) {

    }

    @Override
    public void suggestSuccess() {
        // The dialog is dismissed only here, after the presenter reports success.
        ToastUtils.toast(mContext, "反馈成功");
        videoPlayFeedBackDialog.dismiss();
    }

    @Override
    public void commentListSuccess(CommentListBean bean) {

    }

    @Override
    public void commentListFail(String error) {

    }

    @Override
    public void newsListSuccess(NewsListBean bean) {

    }

    @Override
    public void newsListFail(String error) {

    }

    @Override
    public void addCommentSuccess(Boolean aBoolean) {
        ToastUtils.toast(mContext, "评论成功");
        // Clearing the box also hides the publish button through the text watcher; the reply
        // target is reset in keyBoardHide, not here.
        if (et_cont != null) {
            et_cont.setText(null);
            //关闭手机小键盘
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_cont.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
        // The comment list is reloaded, while the tab count is raised locally by one instead of
        // refetching the lesson, e.g. 5 becomes "(6)".
        classCommentFragment.setId(mBean.getCourseId(), mBean.getId());  //重新刷新
        mBean.setCommentNum(mBean.getCommentNum()+1);
        //刷新评论数字
        if(isFree.equals("1")){
            mTabLayout.getTabAt(2).setText("评论(" + mBean.getCommentNum() + ")");  //设置评论数量
        }else{
            mTabLayout.getTabAt(3).setText("评论(" + mBean.getCommentNum() + ")");  //设置评论数量
        }
    }

    private VideoPlayFeedBackDialog videoPlayFeedBackDialog;


    @Override
    protected void onDestroy() {
        //1.调用上传播放进度接口
        long currentPositionWhenPlaying = jz_wei_video.getCurrentPositionWhenPlaying();

        // Unlike the lesson-switch path, this checks mediaInterface and mBean, because the screen
        // can close before any lesson has loaded.
        if(jz_wei_video.mediaInterface != null && mBean != null && jz_wei_video.mediaInterface.jzvd.state==Jzvd.STATE_NORMAL) {
            currentPositionWhenPlaying = mBean.getLengthOfTime()*1000;
        }

        // Progress goes out as whole seconds with the same free/paid flag as on a lesson switch,
        // and this happens before the call to super.onDestroy.
        if (currentPositionWhenPlaying != 0 && mBean != null) {
            if(isFree.equals("1")){
                classHoreDetailPresenter.exitCourse(mBean.getCourseId(), id, UserController.getCurrentUserInfo().getUid(), (int) (currentPositionWhenPlaying / 1000), 2);
            }else{
                classHoreDetailPresenter.exitCourse(mBean.getCourseId(), id, UserController.getCurrentUserInfo().getUid(), (int) (currentPositionWhenPlaying / 1000), 1);
            }
        }
        super.onDestroy();
    }
}
