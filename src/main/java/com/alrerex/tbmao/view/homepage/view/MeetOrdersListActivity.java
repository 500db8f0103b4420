/*
 * Shows a paged list of order-hall entries with pull-to-refresh and load-more, fetched ten at a
 * time through meetAndRecruitPresenter.thingList. pageNo is reset by onRefresh, raised by
 * onLoadMore and lowered again by thingListFail. thingListSuccess clears the list on page 1,
 * appends other pages and toggles the empty-state image. Tapping the phone area of a row dials
 * that entry's contact number.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ActivityUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.JieDanListBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinListBean;
import com.alrerex.tbmao.contract.MeetAndRecruitContract;
import com.alrerex.tbmao.presenter.MeetAndRecruitPresenter;
import com.alrerex.tbmao.view.adapter.MeetOrdersRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单大厅列表
 */
public class MeetOrdersListActivity extends BaseMvpActivity implements MeetAndRecruitContract.View, XRecyclerView.LoadingListener, MeetOrdersRecycleAdapter.OnItemClickLinstener {

    /**
     * Assigned only in registePresenter. It is used without a null check in initViewsAndEvents and
     * in both loading callbacks.
     */
    private MeetAndRecruitPresenter meetAndRecruitPresenter;

    private XRecyclerView xrv_jiedan;
    private MeetOrdersRecycleAdapter meetOrdersRecycleAdapter;
    /**
     * Backing list, shared with the adapter since it was built. onJieDanItemClick reads the
     * contact from it by position.
     */
    private List<JieDanListBean.RecordsBean> mList = new ArrayList<>();
    /**
     * One-based page now requested. It never goes below 1.
     */
    private int pageNo=1;

    /**
     * Empty-state image, shown while mList is empty.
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
        return R.layout.activity_meet_orders_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("接单大厅");

        xrv_jiedan=findViewById(R.id.xrv_jiedan);
        meetOrdersRecycleAdapter = new MeetOrdersRecycleAdapter(mContext, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_jiedan.setLayoutManager(linearLayoutManager);
        xrv_jiedan.setAdapter(meetOrdersRecycleAdapter);
        xrv_jiedan.setLoadingMoreEnabled(true);
        xrv_jiedan.setPullRefreshEnabled(true);
        xrv_jiedan.setLoadingListener(this);
        meetOrdersRecycleAdapter.setmOnItemClickLinstener(this);

        // First page. thingListSuccess treats pageNo 1 as a fresh list.
        meetAndRecruitPresenter.thingList(pageNo,10);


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
        meetAndRecruitPresenter = new MeetAndRecruitPresenter(mContext, this);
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
    public void recruitListSuccess(ZhaoPinListBean list) {

    }

    @Override
    public void recruitInfoSuccess(ZhaoPinDetailBean info) {

    }

    @Override
    public void thingListSuccess(JieDanListBean list) {
        // Both spinners stop first, whatever the reply holds.
        xrv_jiedan.loadMoreComplete();
        xrv_jiedan.refreshComplete();
        if (list!=null){
            // Page 1 replaces all rows, and later pages append. Example: pages 1 and 2 with 10
            // each give 20 rows.
            if (pageNo==1){
                mList.clear();
            }
            mList.addAll(list.getRecords());
            meetOrdersRecycleAdapter.setmList(mList);
            meetOrdersRecycleAdapter.notifyDataSetChanged();
        }
        // Checked against all accumulated rows, so a null reply on a later page keeps earlier rows
        // visible and the image hidden.
        if (mList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void recruitListFail(String error) {

    }

    @Override
    public void recruitInfoFail(String error) {

    }

    @Override
    public void thingListFail(String error) {
        xrv_jiedan.loadMoreComplete();
        xrv_jiedan.refreshComplete();
        // Reverses the increment from onLoadMore, so a failed page 2 is asked for again on the
        // next load-more. A failed refresh keeps pageNo at 1.
        if (pageNo>1){
            pageNo--;
        }
    }

    @Override
    public void onRefresh() {
        // Reset before requesting so the reply replaces the old rows.
        pageNo=1;
        meetAndRecruitPresenter.thingList(pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; thingListFail steps it back so a failed page is
        // requested again.
        pageNo++;
        meetAndRecruitPresenter.thingList(pageNo,10);
    }

    @Override
    public void onJieDanItemClick(int position, View v) {
        // The adapter passes the clicked child view. Only ll_phone is handled, and clicks on any
        // other view id do nothing.
        if (v.getId()==R.id.ll_phone){
            // The contact string is passed to the dialer exactly as stored in the row.
            String phone = mList.get(position).getContact();
            ActivityUtils.startDial(mContext,phone);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
}
