/*
 * Shows a searchable, paged list of news items in an XRecyclerView and opens a detail screen when
 * an item is tapped. Every load goes through newsPresenter.newsList with the trimmed search text,
 * the current pageNo and a page size of 10. The result comes back through newsListSuccess or
 * newsListFail, which update the shared sList, the spinners and the empty-state image. The search,
 * cancel, pull-refresh and load-more actions all set pageNo before they call the presenter. Each
 * time the fragment resumes it also sends a page-view tracking record and ignores the reply.
 */
package com.alrerex.tbmao.view.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsDetailBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.contract.NewsContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.NewsPresenter;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.NewsSearchRecycleAdapter;
import com.alrerex.tbmao.view.news.view.NewsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 资讯主页面
 */

public class NewsFragment extends BaseMvpFragment implements NewsSearchRecycleAdapter.OnItemClickLinstener, NewsContract.View, XRecyclerView.LoadingListener {
    /**
     * Backing list given to the adapter when it is built and again after each response; it is
     * cleared only when a page-1 response arrives, so later pages append to it.
     */
    private List<NewsListBean.RecordsBean> sList = new ArrayList<>();
    private XRecyclerView xrv_news;
    private NewsSearchRecycleAdapter newsSearchRecycleAdapter;
    private EditText et_search;
    private ImageView iv_kong;
    private NewsPresenter newsPresenter;
    /**
     * Page being requested, counting from 1. Each request path sets or bumps it before calling the
     * presenter, and the success and fail handlers read it to decide whether to replace the rows
     * or roll back.
     */
    private int pageNo = 1;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Views are looked up through the host activity's hierarchy, so the layout holding these
        // ids must already be attached to that activity when this runs.
        xrv_news = (XRecyclerView) getActivity().findViewById(R.id.xrv_news);
        newsSearchRecycleAdapter = new NewsSearchRecycleAdapter(mContext, sList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_news.setLayoutManager(manager);
        xrv_news.setAdapter(newsSearchRecycleAdapter);
        xrv_news.setLoadingMoreEnabled(true);
        xrv_news.setPullRefreshEnabled(true);
        xrv_news.setLoadingListener(this);
        newsSearchRecycleAdapter.setmOnItemClickLinstener(this);

        et_search = (EditText) getActivity().findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A non-null KeyEvent (an Enter key) maps to 0; otherwise the IME action id is
                // used. Only 0 triggers a search, so for example actionId 3 with no event falls to
                // default and does nothing.
                switch (event != null ? 0 : actionId) {  //安卓14起回车带的是输入框的搜索动作
                    case 0:
                        // 隐藏输入法
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        // A new search always restarts from page 1 so newsListSuccess replaces the
                        // old results instead of appending.
                        pageNo = 1;
                        newsPresenter.newsList(et_search.getText().toString().trim(), pageNo, 10);
                    default:
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        iv_kong = (ImageView) getActivity().findViewById(R.id.iv_homenews_kong);

        TextView tv_quxiao = (TextView) getActivity().findViewById(R.id.tv_news_quxiao);

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the field holds non-blank text; clearing it then reloads page 1
                // with an empty keyword.
                if (!StringUtils.isEmpty(et_search.getText().toString().trim())) {
                    et_search.setText(null);
                    pageNo = 1;
                    newsPresenter.newsList(et_search.getText().toString().trim(), pageNo, 10);
                }
            }
        });
        // Initial load, using whatever the search field currently holds and the same page size of
        // 10 used by every request here.
        newsPresenter.newsList(et_search.getText().toString().trim(), pageNo, 10);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking record sent on every resume; uid is always included, and token only when the
        // current user has one.
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "资讯列表");
        map.put("onePage", "资讯");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }


        // Both callbacks are empty, so the outcome of the tracking call has no effect on the
        // screen.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {

            @Override
            protected void _onNext(Boolean aBoolean) {
            }

            @Override
            protected void _onError(String message) {
            }
        }));

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registrPresenter() {
        // Only assigns newsPresenter; the search, refresh and load-more paths all call it, so this
        // hook has to have run before initViewsAndEvents.
        newsPresenter = new NewsPresenter(mContext, this);
        return null;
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
    public void onNewsItemClick(int position) {
        // position indexes sList directly, and the item's id is the only extra passed to the
        // detail screen, under the key "id".
        int id = sList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(NewsDetailActivity.class, bundle);
    }

    @Override
    public void commentListSuccess(CommentListBean bean) {

    }

    @Override
    public void newsListSuccess(NewsListBean bean) {

        // Both spinners are stopped whichever gesture started the request, because the code does
        // not track which one it was.
        xrv_news.loadMoreComplete();
        xrv_news.refreshComplete();

        if (bean != null) {
            // Page 1 means a fresh search or refresh, so old rows are dropped; for page 2 and up
            // the records are appended.
            if (pageNo == 1) {
                //刷新
                sList.clear();
            }
            sList.addAll(bean.getRecords());

            newsSearchRecycleAdapter.setmList(sList);
            newsSearchRecycleAdapter.notifyDataSetChanged();
        }
        // This also runs for a null bean, in which case sList is left as it was and the image
        // reflects its current size.
        if (sList.size() == 0) {
            //等于0显示空图片
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void newsInfoSuccess(NewsDetailBean bean) {

    }

    @Override
    public void commentListFail(String msg) {

    }

    @Override
    public void newsListFail(String msg) {
        xrv_news.loadMoreComplete();
        xrv_news.refreshComplete();
        // Undoes onLoadMore's increment, so a failed load of page 3 sets pageNo back to 2 and the
        // next load-more asks for page 3 again; page 1 is never decremented.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void newsInfoFail(String msg) {

    }


    @Override
    public void onRefresh() {
        pageNo = 1;
        newsPresenter.newsList(et_search.getText().toString().trim(), pageNo, 10);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; newsListFail rolls it back if the page cannot be loaded.
        pageNo++;
        newsPresenter.newsList(et_search.getText().toString().trim(), pageNo, 10);
    }
}
