/*
 * Lists the current user's mock exam papers ten per page, with pull-to-refresh and load-more.
 * pageNo holds the page last requested: onRefresh resets it to 1, onLoadMore raises it, and both
 * ask the presenter for examList with that page. The result returns through examListSuccess or
 * examListFail. mList is the list the adapter displays; page 1 replaces its contents and later
 * pages append to it. Tapping a row opens that paper's detail screen with flag 1, and the title
 * bar's right-hand text opens the score report.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.MockTestPaperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockTestPaperListActivity extends BaseMvpActivity implements MockTestPaperAdapter.OnItemClickLinstener, MockTestContract.View, XRecyclerView.LoadingListener {
    private XRecyclerView xrv_sjlist;

    private MockTestPaperAdapter mockTestPaperAdapter;
    /**
     * 1-based page of the latest request. It never drops below 1, because failures roll it back
     * only when it is above 1.
     */
    private int pageNo = 1;

    /**
     * Backing list handed to the adapter at construction and again after each load, so both hold
     * the same items.
     */
    private List<MockTestShiJuanListBean.RecordsBean> mList = new ArrayList<>();

    private MockTestPresenter mockTestPresenter;

    /**
     * Toggled by examListSuccess: iv_kong shows when mList is empty, and tv_ttttt shows when it is
     * not.
     */
    private TextView tv_ttttt;
    private ImageView iv_kong;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BasePresenter registePresenter() {
        // Builds the presenter and keeps it in the field, but returns null instead of the
        // presenter.
        mockTestPresenter = new MockTestPresenter(mContext, this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mock_test_paper_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTvAndRightTV("模拟考试", "成绩单");
        TextView right_tv = findViewById(R.id.right_tv);
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report with no extras, unlike the detail screen, which passes examId.
                readyGo(SchoolReportActivity.class);
            }
        });
        xrv_sjlist = findViewById(R.id.xrv_sjlist);
        mockTestPaperAdapter = new MockTestPaperAdapter(mContext, mList);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        xrv_sjlist.setLayoutManager(llm);
        xrv_sjlist.setAdapter(mockTestPaperAdapter);
        // Row taps come back to onPaperItemClick.
        mockTestPaperAdapter.setmOnItemClickLinstener(MockTestPaperListActivity.this);

        xrv_sjlist.setLoadingMoreEnabled(true);//设置是否可以上拉加载
        xrv_sjlist.setPullRefreshEnabled(true);//设置是否可以下拉刷新
        xrv_sjlist.setLoadingListener(this);

        // First page request; the second argument 1 and the page size 10 match the refresh and
        // load-more calls.
        mockTestPresenter.examList(UserController.getCurrentUserInfo().getUid(), 1, pageNo, 10);
        // Page-view record: token is added only when present, and the response and errors are
        // ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "模拟试卷列表");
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

        tv_ttttt = findViewById(R.id.tv_ttttt);
        iv_kong = findViewById(R.id.iv_kong);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    public void onPaperItemClick(int position) {
        // position indexes mList directly, and the record's id becomes the detail screen's examId.
        int examId = mList.get(position).getId();

        Bundle bundle = new Bundle();
        bundle.putInt("examId", examId);
        // flag 1 makes the detail screen show the mock title and the report button.
        bundle.putInt("flag",1);
        readyGo(MockTestPaperDetailActivity.class, bundle);
    }

    @Override
    public void examListSuccess(MockTestShiJuanListBean bean) {
        // Both spinners are stopped, whichever action started the request.
        xrv_sjlist.loadMoreComplete();
        xrv_sjlist.refreshComplete();
        if (bean != null) {
            // Page 1 replaces the old rows, so a refresh does not stack duplicates. For example,
            // after three pages (30 rows) a refresh leaves only the 10 new ones.
            if (pageNo == 1) {
                mList.clear();
            }
            List<MockTestShiJuanListBean.RecordsBean> addList = bean.getRecords();
            mList.addAll(addList);
            mockTestPaperAdapter.setmList(mList);
            mockTestPaperAdapter.notifyDataSetChanged();
        }
        // Checked even when bean is null, so an empty list still shows the empty image.
        if (mList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
            tv_ttttt.setVisibility(View.GONE);
        } else {
            iv_kong.setVisibility(View.GONE);
            tv_ttttt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void examListFail(String result) {
        xrv_sjlist.loadMoreComplete();
        xrv_sjlist.refreshComplete();
        // mList is left as it was. For example, a failed request for page 3 puts pageNo back to 2,
        // while a failed refresh keeps it at 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void examInfoSuccess(MockTestShijuanDetailBean object) {

    }

    @Override
    public void examQuestionListSuccess(List<QuestionListBean> bean) {

    }

    @Override
    public void questionInfo1Success(Object object) {

    }

    @Override
    public void addUserExamSuccess(Boolean obj) {

    }

    @Override
    public void onRefresh() {
        // Reset before the request so that examListSuccess sees page 1 and clears the list.
        pageNo = 1;
        mockTestPresenter.examList(UserController.getCurrentUserInfo().getUid(), 1, pageNo, 10);
    }

    @Override
    public void onLoadMore() {
        // pageNo goes up before the request and is rolled back in examListFail, so a failed page
        // is asked for again on the next load-more.
        pageNo++;
        mockTestPresenter.examList(UserController.getCurrentUserInfo().getUid(), 1, pageNo, 10);
    }

}
