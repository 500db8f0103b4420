/*
 * Shows a paged, pull-to-refresh list of micro-course records fetched through
 * HomePagePresenter.wcourseList, ten per page, and opens WeiClassDetailActivity with the tapped
 * record's id. initViewsAndEvents wires the XRecyclerView and adapter to this activity and asks
 * for the first page. pageNo is shared by onRefresh, onLoadMore and the two result callbacks: page
 * 1 replaces wkList, later pages append, and a failure steps the page back and shows the message
 * as a toast. An empty-state image appears whenever the accumulated list is empty.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.alrerex.tbmao.presenter.HomePagePresenter;
import com.alrerex.tbmao.view.adapter.WeiClassRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeiClassListActivity extends BaseMvpActivity implements WeiClassRecycleAdapter.OnItemClickLinstener, XRecyclerView.LoadingListener, HomePageContract.View {

    private XRecyclerView xrv_weiclass;
    private WeiClassRecycleAdapter weiRecycleAdapter;
    private HomePagePresenter homePagePresenter;
    private List<WeiKeListBean.RecordsBean> wkList = new ArrayList<>();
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
        // Stored in the field used by initViewsAndEvents and the loading callbacks, so it has to
        // be created before they run; the base class is handed null.
        homePagePresenter = new HomePagePresenter(mContext, this);
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wei_class_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("微课列表");
        xrv_weiclass = findViewById(R.id.xrv_weiclass);
        // The adapter is built on wkList itself, so the rows it shows and the list
        // onWeiClassItemClick indexes are the same object from the start.
        weiRecycleAdapter = new WeiClassRecycleAdapter(mContext, wkList);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        xrv_weiclass.setLayoutManager(lm);
        xrv_weiclass.setAdapter(weiRecycleAdapter);
        weiRecycleAdapter.setmOnItemClickLinstener(this);
        xrv_weiclass.setLoadingMoreEnabled(true);
        xrv_weiclass.setPullRefreshEnabled(true);
        xrv_weiclass.setLoadingListener(this);
        // The first request uses pageNo, which is 1 here, and a page size of 10 that the loading
        // callbacks keep.
        homePagePresenter.wcourseList("", pageNo, 10);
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

    }

    @Override
    public void courseListFail(String msg) {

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
        // Both indicators are stopped on every response since the callback cannot tell a refresh
        // from a load-more.
        xrv_weiclass.loadMoreComplete();
        xrv_weiclass.refreshComplete();
        if (weiKeListBean != null) {
            // Page 1 replaces the list and later pages append: a refresh with 10 records leaves
            // 10, then a load-more for page 2 with 7 leaves 17.
            if (pageNo == 1) {
                wkList.clear();
            }
            wkList.addAll(weiKeListBean.getRecords());
            weiRecycleAdapter.setmList(wkList);
            weiRecycleAdapter.notifyDataSetChanged();
        }
        // Evaluated even when the bean is null, so a null first response leaves wkList empty and
        // shows the empty image.
        if (wkList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void wcourseListFail(String msg) {
        xrv_weiclass.loadMoreComplete();
        xrv_weiclass.refreshComplete();
        // Never lets pageNo drop below 1: a failed refresh keeps 1, a failed load-more for page 2
        // goes back to 1.
        if (pageNo > 1) {
            pageNo--;
        }
        // The failure message is shown as a short toast.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWeiClassItemClick(View view, int position) {
        // No login check is made before opening the detail screen; the record id is passed under
        // the key "id".
        int id = wkList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(WeiClassDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes wcourseListSuccess clear the old rows before adding the new page.
        pageNo = 1;
        homePagePresenter.wcourseList("", 1, 10);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and rolled back in wcourseListFail, so a failed page is
        // asked for again on the next load-more.
        pageNo++;
        homePagePresenter.wcourseList("", pageNo, 10);
    }
}
