/*
 * Shows a paged, pull-to-refresh list of courses fetched through HomePagePresenter.courseList2,
 * ten per page, and opens a course's detail screen on tap, sending users who are not logged in to
 * the login screen instead. initViewsAndEvents sets this activity as the XRecyclerView's loading
 * listener and the adapter's item-click listener, requests the first page and posts a page-visit
 * record. The pageNo field is shared by onRefresh, onLoadMore and the two result callbacks: page 1
 * replaces selectList, later pages append to it, and a failure undoes the load-more increment. An
 * empty-state image is shown whenever the accumulated list is empty.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertListBean;
import com.alrerex.tbmao.bean.getinfobean.Top10CrouseBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.HomePageContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.HomePagePresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.SelectClassRecycleAdapter;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectClasssListActivity extends BaseMvpActivity implements XRecyclerView.LoadingListener, SelectClassRecycleAdapter.OnItemClickLinstener, HomePageContract.View {

    private XRecyclerView xrv_selectclass;
    private SelectClassRecycleAdapter selectClassRecycleAdapter;
    private HomePagePresenter homePagePresenter;
    private List<CourseListBean.RecordsBean> selectList = new ArrayList<>();
    private int pageNo = 1;
    private ImageView iv_kong;

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in the field that initViewsAndEvents, onRefresh and onLoadMore
        // call, so it must exist before they run; the base class is handed null, not this
        // presenter.
        homePagePresenter = new HomePagePresenter(mContext,this);
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_classs_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("推荐课程");
        List<CourseListBean.RecordsBean> list = new ArrayList<>();
        xrv_selectclass = findViewById(R.id.xrv_selectclass);
        // The adapter starts on a separate empty list; only after courseListSuccess2 passes
        // selectList through setmList do the adapter's rows and the list indexed by
        // onSelectItemClick line up.
        selectClassRecycleAdapter = new SelectClassRecycleAdapter(mContext, list);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        xrv_selectclass.setLayoutManager(lm);
        xrv_selectclass.setAdapter(selectClassRecycleAdapter);
        xrv_selectclass.setLoadingMoreEnabled(true);
        xrv_selectclass.setPullRefreshEnabled(true);
        xrv_selectclass.setLoadingListener(this);
        selectClassRecycleAdapter.setmOnItemClickLinstener(this);
        // The arguments "", 2, 2 and page size 10 are repeated unchanged by onRefresh and
        // onLoadMore, so every page comes from the same query; pageNo is 1 here.
        homePagePresenter.courseList2("", 2, 2, pageNo, 10);
        // report the page visit
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "推荐课列表");
        map.put("onePage", "首页");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        // The token is added only when present, while uid is always put into the map.
        if (UserController.getCurrentUserInfo().getToken() != null){
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Both callbacks are empty, so the report's result and any error are ignored; addSubscribe
        // passes the subscription to the base activity.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {

            }

            @Override
            protected void _onError(String code) {

            }
        }));
        iv_kong = findViewById(R.id.iv_kong);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void expertListSuccess(ExpertListBean expertListBean) {

    }

    @Override
    public void expertListFail(String msg) {

    }

    @Override
    public void expertInfoSuccess(ExpertDetailBean expertDetailBean) {

    }

    @Override
    public void expertInfoFail(String msg) {

    }

    @Override
    public void courseListSuccess2(CourseListBean courseListBean) {
        // Both indicators are stopped on every response because this callback cannot tell whether
        // a refresh or a load-more started the request.
        xrv_selectclass.loadMoreComplete();
        xrv_selectclass.refreshComplete();
        if (courseListBean != null){
            // Page 1 (first load or refresh) replaces the list and later pages append: a refresh
            // returning 10 records leaves 10, and a load-more for page 2 returning 10 more leaves
            // 20.
            if (pageNo == 1) {
                selectList.clear();
            }
            selectList.addAll(courseListBean.getRecords());
            selectClassRecycleAdapter.setmList(selectList);
            selectClassRecycleAdapter.notifyDataSetChanged();
        }
        // Checked even when the bean is null, so a null response on the first load leaves the list
        // empty and shows the empty image.
        if (selectList.size() == 0){
            iv_kong.setVisibility(View.VISIBLE);
        }
        else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void courseListFail(String msg) {
        xrv_selectclass.loadMoreComplete();
        xrv_selectclass.refreshComplete();
        // The guard keeps pageNo at least 1: a failed refresh leaves it at 1, while a failed
        // load-more for page 3 returns it to 2.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void courseListSuccess3(CourseListBean courseListBean) {

    }

    @Override
    public void courseListTOP10Success(List<Top10CrouseBean> bean) {

    }

    @Override
    public void courseListTOP10Fail(String msg) {

    }

    @Override
    public void wcourseListSuccess(WeiKeListBean weiKeListBean) {

    }

    @Override
    public void wcourseListFail(String msg) {

    }

    @Override
    public void onRefresh() {
        // Resetting pageNo before the request makes courseListSuccess2 treat the response as page
        // 1 and clear the old rows.
        pageNo = 1;
        homePagePresenter.courseList2("", 2, 2, 1, 10);
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the response arrives; if the request fails,
        // courseListFail steps it back so the next load-more asks for the same page.
        pageNo++;
        homePagePresenter.courseList2("", 2, 2, pageNo, 10);
    }

    @Override
    public void onSelectItemClick(int position) {
        // Users who are not logged in go to the login screen and never reach the detail screen.
        if (!UserController.isLogin()) {
            readyGo(LoginActivity.class);
            return;
        }
        // position indexes selectList, which matches the adapter's rows only once a successful
        // response has been passed to setmList.
        int id = selectList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ClassDetailActivity.class, bundle);
    }
}
