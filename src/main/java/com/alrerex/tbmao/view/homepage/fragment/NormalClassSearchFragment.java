/*
 * Shows paged course search results for a query and opens the course detail screen on tap.
 * initViewsAndEvents binds an XRecyclerView to an adapter sharing sList, reads the query from the
 * fragment arguments, requests page 1 of 10 from SearchPresenter.courseList and sends one
 * page-view tracking record. The presenter replies through courseListSuccess or courseListFail,
 * which stop the list spinners, replace or extend sList according to pageNo and toggle the
 * empty-state image. Refresh and upData restart at page 1, load-more advances pageNo, and a failed
 * page moves it back without any message to the user.
 */
package com.alrerex.tbmao.view.homepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.HotSearchBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.SearchContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.SearchPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.NormalClassSearchRecycleAdapter;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalClassSearchFragment extends BaseMvpFragment implements XRecyclerView.LoadingListener, NormalClassSearchRecycleAdapter.OnItemClickLinstener, SearchContract.View{
    private XRecyclerView xrv_search_normal_class;
    /**
     * Shared with the adapter through its constructor and setmList; click positions are looked up
     * here.
     */
    private List<CourseListBean.RecordsBean> sList = new ArrayList<>();
    private NormalClassSearchRecycleAdapter normalClassSearchRecycleAdapter;
    private String searchCont;
    private SearchPresenter searchPresenter;
    /**
     * Page last requested, starting at 1; while it is 1 a successful reply replaces sList rather
     * than appending.
     */
    private int pageNo = 1;
    private ImageView iv_kong;//为空时 提示页面

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_normal_class_search;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Looked up through the host activity, so the activity's view tree must contain this id
        // and iv_kckong when this runs.
        xrv_search_normal_class = (XRecyclerView) getActivity().findViewById(R.id.xrv_search_normal_class);
        normalClassSearchRecycleAdapter = new NormalClassSearchRecycleAdapter(mContext, sList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xrv_search_normal_class.setLayoutManager(layoutManager);
        xrv_search_normal_class.setAdapter(normalClassSearchRecycleAdapter);
        xrv_search_normal_class.setLoadingMoreEnabled(true);
        xrv_search_normal_class.setPullRefreshEnabled(true);
        xrv_search_normal_class.setLoadingListener(this);
        normalClassSearchRecycleAdapter.setmOnItemClickLinstener(this);
        // Requires the arguments bundle; the query is kept so refresh and load-more can repeat it.
        searchCont = getArguments().getString("searchCont");

        iv_kong = getActivity().findViewById(R.id.iv_kckong);
        // The arguments 0 and 2 are passed unchanged by every courseList call in this class; only
        // the query and page vary, with 10 items per page.
        searchPresenter.courseList(searchCont,0, 2, pageNo,10);
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "搜索课程");
        map.put("onePage", "首页");
        map.put("uid",UserController.getCurrentUserInfo().getUid());
        // The token is sent only when present; uid is sent regardless.
        if (UserController.getCurrentUserInfo().getToken() != null){
            map.put("token",UserController.getCurrentUserInfo().getToken() );
        }
        // Empty callbacks: a failed or successful tracking call has no effect on the course list.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onNext(Boolean e) {

            }
        }));

    }

    /**
     * Replaces the query from outside; pageNo 1 makes the reply overwrite the old results, and the
     * list is scrolled to the top first.
     */
    public void upData(String searchCont) {
        this.searchCont = searchCont;
        pageNo = 1;
        xrv_search_normal_class.scrollTo(0,0);
        searchPresenter.courseList(this.searchCont,0, 2, pageNo,10);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // The only place searchPresenter is set; every request in this class depends on it, so
        // this has to run before initViewsAndEvents.
        searchPresenter = new SearchPresenter(mContext, this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void hotSearchListSuccess(HotSearchBean result) {

    }

    @Override
    public void hotSearchListFail(String message) {

    }

    @Override
    public void newsListSuccess(NewsListBean result) {

    }

    @Override
    public void newsListFail(String message) {

    }

    @Override
    public void courseListSuccess(CourseListBean result) {
        // Spinners are stopped before anything else, so a null result still ends the refresh or
        // load-more animation.
        xrv_search_normal_class.loadMoreComplete();
        xrv_search_normal_class.refreshComplete();
        if (result != null){
            // Page 1 starts the list over; e.g. after a refresh, 10 records replace whatever was
            // shown, while page 3 adds its records after the first 20.
            if (pageNo == 1){
                sList.clear();
            }
            List<CourseListBean.RecordsBean> records = result.getRecords();
            sList.addAll(records);
            normalClassSearchRecycleAdapter.setmList(sList);
            normalClassSearchRecycleAdapter.notifyDataSetChanged();
        }
        // Evaluated even for a null result, so an empty list at any point shows the empty image.
        if (sList.size() == 0){
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }

    }

    @Override
    public void courseListFail(String message) {
        xrv_search_normal_class.loadMoreComplete();
        xrv_search_normal_class.refreshComplete();
        // Rolls back the increment from onLoadMore, so after a failed page 4 the next load-more
        // asks for page 4 again; the first page stays at 1.
        if (pageNo > 1){
            pageNo--;
        }
    }

    @Override
    public void wcourseListSuccess(WeiKeListBean result) {

    }

    @Override
    public void wcourseListFail(String message) {

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Uses a literal 1 to match the reset pageNo, so the reply replaces sList.
        searchPresenter.courseList(searchCont, 0, 2, 1, 10);
    }

    @Override
    public void onLoadMore() {
        // pageNo is incremented before the call, so courseListSuccess sees a value above 1 and
        // appends.
        searchPresenter.courseList(searchCont, 0, 2, ++pageNo, 10);
    }

    @Override
    public void onNormalClassItemClick(int position) {
        // position indexes sList; the course id is passed to the detail screen as the int extra
        // "id".
        int id = sList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ClassDetailActivity.class, bundle);
    }

}
