/*
 * Shows paged news search results for a query and opens a news item's detail screen on tap.
 * initViewsAndEvents binds an XRecyclerView to an adapter that shares sList, reads the query from
 * the fragment arguments, asks SearchPresenter for page 1 of 10 items and sends one page-view
 * tracking record. The presenter answers through newsListSuccess or newsListFail, which stop the
 * refresh and load-more spinners, replace or extend sList depending on pageNo, and show or hide
 * the empty-state image. Pull-to-refresh and upData restart at page 1, load-more moves pageNo
 * forward, and a failed page moves it back.
 */
package com.alrerex.tbmao.view.homepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.alrerex.tbmao.view.adapter.NewsSearchRecycleAdapter;
import com.alrerex.tbmao.view.news.view.NewsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsSearchFragment extends BaseMvpFragment implements SearchContract.View, XRecyclerView.LoadingListener, NewsSearchRecycleAdapter.OnItemClickLinstener{
    private XRecyclerView xrv_search_news;
    /**
     * Backing list shared with the adapter: it is passed to the adapter's constructor and again
     * through setmList, and item clicks index into it by position.
     */
    private List<NewsListBean.RecordsBean> sList = new ArrayList<>();
    private NewsSearchRecycleAdapter newsSearchRecycleAdapter;
    private String searchCont;
    private SearchPresenter searchPresenter;
    /**
     * 1-based number of the page last requested; the value 1 tells newsListSuccess to replace
     * sList instead of appending to it.
     */
    private int pageNo = 1;
    private ImageView iv_kong;//为空时 提示页面

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news_search;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The list and the empty image are both found through the host activity, so their ids must
        // exist in the activity's view tree when this runs.
        xrv_search_news = (XRecyclerView) getActivity().findViewById(R.id.xrv_search_news);
        newsSearchRecycleAdapter = new NewsSearchRecycleAdapter(mContext, sList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xrv_search_news.setLayoutManager(layoutManager);
        xrv_search_news.setAdapter(newsSearchRecycleAdapter);
        xrv_search_news.setLoadingMoreEnabled(true);
        xrv_search_news.setPullRefreshEnabled(true);
        xrv_search_news.setLoadingListener(this);
        newsSearchRecycleAdapter.setmOnItemClickLinstener(this);
        // Needs an arguments bundle; the query is stored so refresh and load-more can repeat it.
        searchCont = getArguments().getString("searchCont");

        iv_kong = getActivity().findViewById(R.id.iv_newskong);
        // The first request uses pageNo 1, so its result replaces sList.
        searchPresenter.newsList(searchCont, pageNo, 10);
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "搜索资讯");
        map.put("onePage", "首页");
        map.put("uid",UserController.getCurrentUserInfo().getUid());
        // The token is added only when the current user has one; uid is sent either way.
        if (UserController.getCurrentUserInfo().getToken() != null){
            map.put("token",UserController.getCurrentUserInfo().getToken() );
        }
        // Both callbacks are empty, so the tracking call's result or error never reaches the
        // search list or the user.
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
     * Lets the host run a new query in place: resetting pageNo to 1 makes the reply replace the
     * old results, and the list scrolls back to the top.
     */
    public void upData(String searchCont) {
        this.searchCont = searchCont;
        pageNo = 1;
        xrv_search_news.scrollTo(0,0);
        searchPresenter.newsList(this.searchCont, pageNo, 10);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // searchPresenter is set only here, so initViewsAndEvents and the paging callbacks depend
        // on this running first; the presenter is kept in the field rather than returned to the
        // base class.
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
        // Both spinners are stopped first, whichever gesture started the request.
        xrv_search_news.loadMoreComplete();
        xrv_search_news.refreshComplete();
        if (result != null){
            // Page 1 (first load, refresh or upData) replaces the list; later pages append, e.g.
            // 10 items on screen plus 10 from page 2 gives 20.
            if (pageNo == 1){
                sList.clear();
            }
            sList.addAll(result.getRecords());
            newsSearchRecycleAdapter.setmList(sList);
            newsSearchRecycleAdapter.notifyDataSetChanged();

        }
       // Checked even when result is null, so an empty first load still shows the empty image.
       if (sList.size() == 0){
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void newsListFail(String message) {
        xrv_search_news.loadMoreComplete();
        xrv_search_news.refreshComplete();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again:
        // after page 2, a failed page 3 leaves pageNo at 2. pageNo does not drop below 1 here.
        if (pageNo > 1) {
            pageNo--;
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void courseListSuccess(CourseListBean result) {

    }

    @Override
    public void courseListFail(String message) {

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
        // Passes 1 directly, matching the pageNo just reset, so the reply replaces sList.
        searchPresenter.newsList(searchCont, 1, 10);
    }

    @Override
    public void onLoadMore() {
         // The pre-increment advances pageNo before the request, so newsListSuccess sees the new
         // page and appends.
         searchPresenter.newsList(searchCont, ++pageNo, 10);
    }

    @Override
    public void onNewsItemClick(int position) {
        // position indexes sList directly; the news id goes to the detail screen under the key
        // "id".
        int id = sList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(NewsDetailActivity.class, bundle);
    }


}
