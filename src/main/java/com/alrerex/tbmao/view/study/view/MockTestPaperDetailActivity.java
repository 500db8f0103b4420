/*
 * Shows the details of one exam paper and lets the user start it or open its score report.
 * getBundleExtras stores examId and flag. initViewsAndEvents then picks the title bar by flag,
 * records a page view for non-mock entries, binds the views and asks the presenter for the paper's
 * details. The presenter's answer arrives in examInfoSuccess, which fills the views and keeps the
 * bean in mBean. The start button reads mBean, so it works only after that callback has delivered
 * a non-null bean, while the report button needs only examId.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.MockTestShiJuanListBean;
import com.alrerex.tbmao.bean.getinfobean.MockTestShijuanDetailBean;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.contract.MockTestContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.MockTestPresenter;
import com.alrerex.tbmao.util.ActivityCollector;
import com.alrerex.tbmao.util.DateUtil;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模拟考试 试卷详情
 */
public class MockTestPaperDetailActivity extends BaseMvpActivity implements View.OnClickListener, MockTestContract.View {

    /**
     * Id received in the extras; it is sent to the detail request, to the report screen and, under
     * the key examTimeId, to the exam screen.
     */
    private int examId;
    private MockTestPresenter mockTestPresenter;
    private CircleImageView civ_head;
    private TextView tv_name, tv_kslx, tv_ksbz, tv_hgbz, tv_ctgz, tv_jfgz;

    /**
     * Last detail returned by the presenter; it is null until examInfoSuccess receives a non-null
     * bean, and the start button reads it.
     */
    private MockTestShijuanDetailBean mBean;
    private int flag; //1来自模拟考试试卷列表

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BasePresenter registePresenter() {
        // Builds the presenter and keeps it in the field for direct calls, but returns null
        // instead of handing it back.
        mockTestPresenter = new MockTestPresenter(mContext, this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mock_test_paper_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ActivityCollector.addActivity(this);
        // flag is 1 only when this screen is opened from the mock paper list. Any other value,
        // including 0 when the extra is absent, takes the second branch: a title bar with empty
        // right-hand text plus a page-view record.
        if (flag == 1) {
            initTitleLeftIVAndMidTvAndRightTV("模拟考试", "成绩单");
        } else {
            initTitleLeftIVAndMidTvAndRightTV("正式考试", "");
            // Page-view record: uid is always sent and token only when the current user has one.
            // Both the result and any error are ignored.
            Map<String, Object> map = new HashMap<>();
            map.put("fromType", 1);
            map.put("pageName", "正式考试");
            map.put("onePage", "题库");
            map.put("uid", UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken() != null) {
                map.put("token", UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onNext(Boolean t) {
                }

                @Override
                protected void _onError(String message) {
                }
            }));
        }

        TextView right_tv = findViewById(R.id.right_tv);
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only examId is passed, so the report opens even before the detail has loaded.
                Bundle bundle = new Bundle();
                bundle.putInt("examId", examId);
                readyGo(SchoolReportActivity.class, bundle);
            }
        });
        TextView tv_ksks = findViewById(R.id.tv_ksks);
        tv_ksks.setOnClickListener(this);


        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);

        tv_kslx = findViewById(R.id.tv_kslx);
        tv_ksbz = findViewById(R.id.tv_ksbz);
        tv_hgbz = findViewById(R.id.tv_hgbz);
        tv_ctgz = findViewById(R.id.tv_ctgz);
        tv_jfgz = findViewById(R.id.tv_jfgz);

        // Uses the examId and flag set in getBundleExtras; the answer comes back through
        // examInfoSuccess.
        mockTestPresenter.examInfo(examId, flag);

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        examId = extras.getInt("examId");
        flag = extras.getInt("flag");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_ksks:
                // If this is tapped before the detail arrives, mBean is still null and the tap
                // is ignored.
                if (mBean == null) {
                    break;
                }
                // The paper's own id goes in as examId, while the id this screen was opened with
                // is passed on as examTimeId.
                bundle.putInt("examId", mBean.getId());
                bundle.putInt("examTimeId", examId);
                bundle.putInt("lengthOfTime", mBean.getLengthOfTime());
                bundle.putString("type", mBean.getType());
                readyGo(MoNiExaminationActivity.class, bundle);
                break;
        }
    }

    @Override
    public void examListSuccess(MockTestShiJuanListBean bean) {

    }

    @Override
    public void examListFail(String result) {

    }

    @Override
    public void examInfoSuccess(MockTestShijuanDetailBean bean) {

        // A null bean leaves the views and mBean untouched, so the start button stays inert.
        if (bean != null) {
            mBean = bean;
            GlideUtils.loadHead(mContext, UserController.getCurrentUserInfo().getPhoto(), civ_head);
            tv_name.setText(UserController.getCurrentUserInfo().getNickName());
            tv_kslx.setText("" + bean.getTitle());
            // The length is formatted by DateUtil.GetMinutes3, then 分钟 and the question count are
            // appended.
            tv_ksbz.setText(DateUtil.GetMinutes3(bean.getLengthOfTime()) + "分钟，共" + bean.getQuestionNum() + "道题目");
            // With qualifiedSore 60 and totalScore 100 this line reads 60分及格，满分100分.
            tv_hgbz.setText(bean.getQualifiedSore() + "分及格，满分" + bean.getTotalScore() + "分");
            tv_ctgz.setText(bean.getExamRule());
            tv_jfgz.setText("计分规则：" + bean.getScoringRule());
        }


    }

    @Override
    public void examQuestionListSuccess(List<QuestionListBean> bean) {

    }

    @Override
    public void questionInfo1Success(Object o) {

    }

    @Override
    public void addUserExamSuccess(Boolean obj) {

    }
}
