/*
 * Lists the current user's submitted feedback in an XRecyclerView that supports pull-to-refresh
 * and load-more. The activity drives paging itself: pageNo starts at 1, onRefresh resets it,
 * onLoadMore increments it, and each asks helpPresenter.suggestList for a page of 10. Results come
 * back through suggestListSuccess, which replaces the list on page 1, appends otherwise, and
 * toggles an empty-state image. During setup it also sends a page record to addTBuriedPoint and
 * ignores the result.
 */
package com.alrerex.tbmao.view.mine.view;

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
import com.alrerex.tbmao.bean.getinfobean.AboutBean;
import com.alrerex.tbmao.bean.getinfobean.HelpListBean;
import com.alrerex.tbmao.bean.getinfobean.MyFeedBackListBean;
import com.alrerex.tbmao.contract.HelpContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.HelpPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.FeedBackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述:我的反馈
 */

public class MyFeedbackActivity extends BaseMvpActivity implements HelpContract.View,XRecyclerView.LoadingListener {

    /**
     * Shared with feedBackAdapter and passed back through setmList after each load; it holds every
     * page fetched since the last refresh.
     */
    private List<MyFeedBackListBean> mList = new ArrayList<>();
    private XRecyclerView xrv_feedback;
    private FeedBackAdapter feedBackAdapter;
    private HelpPresenter helpPresenter;
    /**
     * Page number of the most recent request; 1 means the next result replaces the list rather
     * than extending it.
     */
    private int pageNo=1;
    private ImageView iv_kong;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("我的反馈");
        xrv_feedback=findViewById(R.id.xrv_feedback);
        feedBackAdapter = new FeedBackAdapter(mContext,mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_feedback.setLayoutManager(manager);
        xrv_feedback.setAdapter(feedBackAdapter);
        xrv_feedback.setLoadingMoreEnabled(true);
        xrv_feedback.setPullRefreshEnabled(true);
        xrv_feedback.setLoadingListener(this);
        iv_kong = findViewById(R.id.iv_kong);
        // Requests the first page with size 10. helpPresenter is created in registePresenter,
        // which must have run before this call.
        helpPresenter.suggestList(UserController.getCurrentUserInfo().getUid(),pageNo,10);



        Map<String, Object> map = new HashMap<>();
        map.put("fromType",1);
        map.put("pageName","我的反馈");

        map.put("onePage","我的");


        map.put("uid",UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken()!=null){
            map.put("token",UserController.getCurrentUserInfo().getToken());
        }
        // Both callbacks are empty, so this record never affects the list.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map),
                new RxSubscriber<Boolean>(mContext) {

                    @Override
                    protected void _onNext(Boolean b) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_feedback;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Creates helpPresenter with this activity as its view and returns null, so the base class
     * gets no presenter.
     */
    @Override
    protected BasePresenter registePresenter() {
        helpPresenter = new HelpPresenter(mContext,this);
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void aboutSuccess(AboutBean bean) {

    }

    @Override
    public void helpListSuccess(HelpListBean bean) {

    }

    @Override
    public void suggestListSuccess(List<MyFeedBackListBean> list) {
        // Both loading indicators are stopped on any result, whether it came from a refresh or a
        // load-more.
        xrv_feedback.loadMoreComplete();
        xrv_feedback.refreshComplete();
        // A null list leaves mList unchanged but still updates the empty-state image below.
        if (list!=null){
            // Example: a refresh returning 4 items clears the old rows and leaves 4; a following
            // load-more returning 10 leaves 14.
            if (pageNo==1){
                mList.clear();
            }
            mList.addAll(list);
            feedBackAdapter.setmList(mList);
            feedBackAdapter.notifyDataSetChanged();
        }
        // The image reflects the whole accumulated list, not just this page, so an empty later
        // page keeps existing rows visible.
        if (mList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void suggestSuccess() {

    }

    @Override
    public void onRefresh() {
        pageNo=1;
        helpPresenter.suggestList(UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // pageNo is advanced before the request, so the next suggestListSuccess sees a value above
        // 1 and appends.
        pageNo++;
        helpPresenter.suggestList(UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

}
