/*
 * Lists experts page by page in a list with pull-to-refresh and load-more, and opens
 * ExpertDetailActivity for a tapped row. pageNo is the shared state: onRefresh resets it to 1,
 * onLoadMore raises it, and expertListFail lowers it again after a later page fails.
 * expertListSuccess clears the rows for page 1 and appends them for later pages, then shows or
 * hides the empty-state image. A page-view record is posted once when the screen opens.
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
import com.alrerex.tbmao.view.adapter.ExpertRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家介绍
 */
public class ExpertListActivity extends BaseMvpActivity implements HomePageContract.View, ExpertRecycleAdapter.OnItemClickLinstener, XRecyclerView.LoadingListener {

    /**
     * Assigned only in registePresenter. initViewsAndEvents and both loading callbacks use it
     * without a null check.
     */
    private HomePagePresenter homePagePresenter;

    private XRecyclerView xrv_expert;
    private ExpertRecycleAdapter expertRecycleAdapter;
    /**
     * Backing list, given to expertRecycleAdapter when it is built. Every page is appended here,
     * and a click looks up its row here by position.
     */
    private List<ExpertListBean.RecordsBean> zjList = new ArrayList<>();

    /**
     * One-based page currently requested. It never drops below 1, because expertListFail
     * decrements it only when it is above 1. Every request uses a page size of 10.
     */
    private int pageNo=1;

    /**
     * Empty-state image, shown while zjList holds no rows.
     */
    private ImageView iv_kong;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_expert_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("专家介绍");

        xrv_expert=findViewById(R.id.xrv_expert);
        expertRecycleAdapter = new ExpertRecycleAdapter(mContext, zjList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_expert.setLayoutManager(linearLayoutManager);
        xrv_expert.setAdapter(expertRecycleAdapter);
        xrv_expert.setLoadingMoreEnabled(true);
        xrv_expert.setPullRefreshEnabled(true);
        // Sends both gestures to onRefresh and onLoadMore on this activity.
        xrv_expert.setLoadingListener(this);
        expertRecycleAdapter.setmOnItemClickLinstener(this);

        // First page. expertListSuccess treats pageNo 1 as a fresh list.
        homePagePresenter.expertList(pageNo,10);
        // Page-view record: the uid is always sent, and the token only when present.
        Map<String, Object> params = new HashMap<>();
        params.put("fromType", 1);
        params.put("pageName", "专家列表");
        params.put("onePage", "首页");
        params.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken()!=null){
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Empty callbacks, so the record's outcome and any error are ignored.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean data) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
        iv_kong=findViewById(R.id.iv_kong);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    @Override
    protected BasePresenter registePresenter() {
        homePagePresenter = new HomePagePresenter(mContext, this);
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void courseListSuccess2(CourseListBean list) {

    }

    @Override
    public void courseListSuccess3(CourseListBean list) {

    }

    @Override
    public void wcourseListSuccess(WeiKeListBean list) {

    }

    @Override
    public void expertListSuccess(ExpertListBean list) {
        // Both spinners stop first, so neither is left showing whatever the reply contains.
        xrv_expert.loadMoreComplete();
        xrv_expert.refreshComplete();
        if (list!=null){
            // Example: page 1 replaces the rows with its 10, then page 2 appends 10 more for 20. A
            // refresh returns to page 1 and starts over.
            if (pageNo==1){
                zjList.clear();
            }
            zjList.addAll(list.getRecords());
            expertRecycleAdapter.setmList(zjList);
            expertRecycleAdapter.notifyDataSetChanged();
        }
        // Tested against the accumulated rows. A null reply on a later page keeps the image hidden
        // while earlier rows remain.
        if (zjList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void expertInfoSuccess(ExpertDetailBean info) {

    }

    @Override
    public void courseListTOP10Success(List<Top10CrouseBean> list) {

    }

    @Override
    public void courseListFail(String error) {

    }

    @Override
    public void wcourseListFail(String error) {

    }

    @Override
    public void expertListFail(String error) {
        xrv_expert.loadMoreComplete();
        xrv_expert.refreshComplete();
        // Undoes the increment from onLoadMore. If page 3 fails, pageNo returns to 2 and the next
        // load-more asks for 3 again. A failed refresh leaves it at 1, and rows already shown
        // stay.
        if (pageNo>1){
            pageNo--;
        }
    }

    @Override
    public void expertInfoFail(String error) {

    }

    @Override
    public void courseListTOP10Fail(String error) {

    }

    @Override
    public void onExpertItemClick(int position) {
        // position indexes zjList. The id goes under the key "id", which
        // ExpertDetailActivity.getBundleExtras reads.
        int id = zjList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        readyGo(ExpertDetailActivity.class,bundle);
    }

    @Override
    public void onRefresh() {
        // Reset before the request so that expertListSuccess sees page 1 and drops the old rows.
        pageNo=1;
        homePagePresenter.expertList(pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request and is rolled back in expertListFail on failure.
        pageNo++;
        homePagePresenter.expertList(pageNo,10);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
}
