/*
 * Lists the current user's orders in a pull-to-refresh, load-more list filtered by one of four
 * status tabs. The starting tab comes from the "flag" extra. Tab selection, refresh and load-more
 * each set flag and pageNo, then call orderPresenter.orderList with a page size of 10. The
 * presenter answers through orderListSuccess, which replaces the rows on page 1 and appends them
 * otherwise. Tapping a row opens OrderDetailActivity with that order's id.
 */
package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.OrderDetailBean;
import com.alrerex.tbmao.bean.getinfobean.OrderListBean;
import com.alrerex.tbmao.contract.OrderContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.OrderPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseMvpActivity implements OrderAdapter.OnItemClickLinstener, OrderContract.View, XRecyclerView.LoadingListener {

    /**
     * Selected tab position, 0 to 3 in the order the tabs are added; it is sent to orderList as
     * the status filter.
     */
    private int flag;
    private XRecyclerView xrv_order;
    private TabLayout mTabLayout;
    private ImageView iv_kong;

    /**
     * Backing list shared with orderAdapter; orderListSuccess changes it in place and
     * onOrderItemClick indexes into it by row position.
     */
    private List<OrderListBean.RecordsBean> mList=new ArrayList<>();
    private OrderAdapter orderAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        initTitleLeftIVAndMidTv("我的订单");

        mTabLayout = findViewById(R.id.tab_order);
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("未付款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已付款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已取消"));

        xrv_order = findViewById(R.id.xrv_order);
        orderAdapter = new OrderAdapter(mContext, mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xrv_order.setLayoutManager(layoutManager);
        xrv_order.setAdapter(orderAdapter);
        xrv_order.setLoadingMoreEnabled(true);
        xrv_order.setPullRefreshEnabled(true);
        xrv_order.setLoadingListener(this);
        orderAdapter.setmOnItemClickLinstener(this);

        //获取上级页面传递的tab位置
        mTabLayout.getTabAt(flag).select();

        // The listener is added only after the starting tab has been selected, so that selection
        // does not fire onTabSelected; the first page is requested once, below.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                flag = tab.getPosition();
                // Changing tabs restarts at page 1, so orderListSuccess clears the previous
                // filter's rows instead of appending to them.
                pageNo = 1;
                orderPresenter.orderList(UserController.getCurrentUserInfo().getUid(),flag, pageNo,10);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        iv_kong = findViewById(R.id.iv_kong);
        orderPresenter.orderList(UserController.getCurrentUserInfo().getUid(),flag, pageNo,10);


        // Reports this page through addTBuriedPoint with the page names, the uid and the token
        // when one exists; the reply and any error are ignored.
        Map<String,Object> map=new HashMap<>();
        map.put("fromType",1);
        map.put("pageName","我的订单");
        map.put("onePage","我的");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken()!=null){
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create()
                        .addTBuriedPoint(map),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean o) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    private OrderPresenter orderPresenter;

    @Override
    protected BasePresenter registePresenter() {

        // Stored in the field used for every list request; the base class receives null.
        orderPresenter = new OrderPresenter(mContext, this);
        return null;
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
    protected View getLoadingTargetView() {
        return null;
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
    protected void getBundleExtras(Bundle extras) {

        // Bundle.getInt yields 0 when the key is absent, which selects the first tab.
        flag = extras.getInt("flag");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onOrderItemClick(int position) {
        Bundle bundle=new Bundle();
        // OrderDetailActivity reads the "id" key in getBundleExtras.
        bundle.putInt("id",mList.get(position).getId());
        readyGo(OrderDetailActivity.class,bundle);
    }

    /**
     * Page last requested; 1 means the next reply rebuilds the list from scratch.
     */
    private int  pageNo=1;
    @Override
    public void orderListSuccess(OrderListBean orderListBean) {
        // Both spinners are stopped, whichever gesture started the request.
        xrv_order.loadMoreComplete();
        xrv_order.refreshComplete();
        if (null!=orderListBean){
            // Example: after onLoadMore raises pageNo to 2, the new records go after the first
            // ten. After onRefresh or a tab change, pageNo is 1 and the old rows are cleared
            // first.
            if (pageNo==1){
                mList.clear();
            }
            mList.addAll(orderListBean.getRecords());
            orderAdapter.setmList(mList);
            orderAdapter.notifyDataSetChanged();
        }
        // This also runs for a null reply, in which case the rows already shown decide whether the
        // placeholder appears.
        if (mList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void orderInfoSuccess(OrderDetailBean orderInfoBean) {

    }


    @Override
    public void onRefresh() {
        pageNo=1;
        orderPresenter.orderList(UserController.getCurrentUserInfo().getUid(),flag, pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // pageNo is raised before the request, so the reply is appended rather than replacing the
        // list.
        pageNo++;
        orderPresenter.orderList(UserController.getCurrentUserInfo().getUid(),flag, pageNo,10);
    }
}
