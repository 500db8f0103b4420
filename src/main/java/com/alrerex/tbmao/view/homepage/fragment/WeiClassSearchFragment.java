/*
 * Shows paged search results from SearchPresenter.wcourseList for a query and opens
 * WeiClassDetailActivity for a tapped item. initViewsAndEvents binds an XRecyclerView to an
 * adapter that shares sList, reads the query from the fragment arguments, requests page 1 of 10
 * and sends one page-view tracking record. Replies arrive in wcourseListSuccess or
 * wcourseListFail, which stop the spinners, replace or extend sList by pageNo and toggle the
 * empty-state image. Refresh and upData restart at page 1, load-more advances pageNo, and a failed
 * page moves it back silently.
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
import com.alrerex.tbmao.view.adapter.WeiClassRecycleAdapter;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiClassSearchFragment extends BaseMvpFragment implements XRecyclerView.LoadingListener, WeiClassRecycleAdapter.OnItemClickLinstener, SearchContract.View {
    private XRecyclerView xrv_search_wei_class;
    /**
     * Shared with the adapter via its constructor and setmList; item clicks read ids from it by
     * position.
     */
    private List<WeiKeListBean.RecordsBean> sList = new ArrayList<>();
    private WeiClassRecycleAdapter adapter;
    private String searchCont;
    private SearchPresenter searchPresenter;
    /**
     * Page last requested, starting at 1; the value 1 makes a successful reply replace sList.
     */
    private int pageNo = 1;
    private ImageView iv_kong;//为空时 提示页面

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_wei_class_search;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Found through the host activity, so this id and iv_wkkong must be in the activity's view
        // tree at this point.
        xrv_search_wei_class = (XRecyclerView) getActivity().findViewById(R.id.xrv_search_wei_class);
        adapter = new WeiClassRecycleAdapter(mContext, sList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xrv_search_wei_class.setLayoutManager(layoutManager);
        xrv_search_wei_class.setAdapter(adapter);
        xrv_search_wei_class.setLoadingMoreEnabled(true);
        xrv_search_wei_class.setPullRefreshEnabled(true);
        xrv_search_wei_class.setLoadingListener(this);
        adapter.setmOnItemClickLinstener(this);
        // Requires an arguments bundle; the stored query is reused by refresh and load-more.
        searchCont = getArguments().getString("searchCont");

        iv_kong = getActivity().findViewById(R.id.iv_wkkong);
        // The initial request is page 1 with 10 items, so its result replaces sList.
        searchPresenter.wcourseList(searchCont, pageNo, 10);
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "搜索微课");
        map.put("onePage", "首页");
        map.put("uid",UserController.getCurrentUserInfo().getUid());
        // The token is included only when the user has one; uid is included in every record.
        if (UserController.getCurrentUserInfo().getToken() != null){
            map.put("token",UserController.getCurrentUserInfo().getToken() );
        }
        // Neither callback does anything, so the tracking request cannot affect the list or show
        // an error.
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
     * Runs a new query from the host: pageNo goes back to 1 so the reply overwrites old results,
     * and the list scrolls to the top.
     */
    public void upData(String searchCont) {
        this.searchCont = searchCont;
        pageNo = 1;
        xrv_search_wei_class.scrollTo(0,0);
        searchPresenter.wcourseList(this.searchCont, pageNo, 10);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // searchPresenter is assigned only here; initViewsAndEvents and all paging calls use it,
        // so this must run first.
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

    }

    @Override
    public void courseListFail(String message) {

    }

    @Override
    public void wcourseListSuccess(WeiKeListBean result) {
        // Ending both spinners first means a null result still stops the refresh or load-more
        // animation.
        xrv_search_wei_class.loadMoreComplete();
        xrv_search_wei_class.refreshComplete();
        if (result != null) {
            // Page 1 clears old items; e.g. 10 shown plus a 10-item page 2 gives 20 rows, while a
            // refresh shows only the new 10.
            if (pageNo == 1){
                sList.clear();
            }
            sList.addAll(result.getRecords());
            adapter.setmList(sList);
            adapter.notifyDataSetChanged();
        }
        // Also runs when result is null, so the empty image reflects whatever sList holds.
        if (sList.size() == 0){
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void wcourseListFail(String message) {
        xrv_search_wei_class.loadMoreComplete();
        xrv_search_wei_class.refreshComplete();
        // Reverses onLoadMore's increment: after a failed page 3, pageNo returns to 2 and the next
        // load-more asks for page 3 again.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // The literal 1 matches the reset pageNo, so the reply replaces sList.
        searchPresenter.wcourseList(searchCont,1,10);
    }

    @Override
    public void onLoadMore() {
        // pageNo is raised before the request, so wcourseListSuccess sees a page above 1 and
        // appends.
        searchPresenter.wcourseList(searchCont,++pageNo,10);
    }

    @Override
    public void onWeiClassItemClick(View view, int position) {
        // Only position is used; it indexes sList, and the id goes to the detail screen under the
        // key "id".
        int id = sList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(WeiClassDetailActivity.class, bundle);
    }

}
