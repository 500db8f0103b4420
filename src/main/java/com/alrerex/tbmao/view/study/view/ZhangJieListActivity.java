/*
 * Lists course chapters for the current user and opens practice for the tapped chapter. getData
 * fetches the whole list in one request, sending the uid and the token when present, and replaces
 * the shown list with the reply. It runs once at setup and again on each pull-to-refresh. The
 * adapter holds the same mList that item clicks index into. An empty-state image shows when the
 * reply has no items.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.ZhangJieListBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.ZhangJieAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程章节
 */
public class ZhangJieListActivity extends BaseMvpActivity implements OnItemClickListener, XRecyclerView.LoadingListener {
    private XRecyclerView xrv_sjlist;
    private ImageView iv_kong;
    private ZhangJieAdapter zhangJieAdapter;
    private TextView tv_ttttt;
    private int pageNo = 1;
    /**
     * Shared with the adapter through setmList, so clearing and refilling it here changes what the
     * adapter draws.
     */
    private List<ZhangJieListBean> mList = new ArrayList<>();


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("章节列表");

        xrv_sjlist = findViewById(R.id.xrv_sjlist);
        zhangJieAdapter = new ZhangJieAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_sjlist.setLayoutManager(linearLayoutManager);
        xrv_sjlist.setAdapter(zhangJieAdapter);
        // Loading more is switched off, so only pull-to-refresh triggers reloads and onLoadMore
        // stays empty.
        xrv_sjlist.setLoadingMoreEnabled(false);
        xrv_sjlist.setPullRefreshEnabled(true);
        xrv_sjlist.setLoadingListener(this);
        zhangJieAdapter.setOnItemClickListener(this);
        tv_ttttt = findViewById(R.id.tv_ttttt);
        iv_kong = findViewById(R.id.iv_kong);

        getData();

    }

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().courseNumList(map), new RxSubscriber<List<ZhangJieListBean>>(mContext) {
            @Override
            protected void _onNext(List<ZhangJieListBean> zhangJieListBeans) {
                // Both indicators are stopped before the list is replaced, which ends the spinner
                // that started the reload.
                xrv_sjlist.loadMoreComplete();
                xrv_sjlist.refreshComplete();
                // The whole list is replaced each time rather than added to, so refreshing never
                // duplicates items.
                mList.clear();
                mList.addAll(zhangJieListBeans);
                zhangJieAdapter.setmList(mList);
                zhangJieAdapter.notifyDataSetChanged();
                // An empty reply shows iv_kong and a non-empty one hides it again, so the image
                // always follows the latest result.
                if (mList.size() == 0) {
                    iv_kong.setVisibility(View.VISIBLE);
                } else {
                    iv_kong.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
            }
        }));
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_zhang_jie_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // position is used directly as an index into mList. The chapter's courseNum is the only
        // value passed to ShunXuLianXiActivity.
        int courseNum = mList.get(position).getCourseNum();
        Bundle bundle = new Bundle();
        bundle.putInt("courseNum" , courseNum);
        readyGo(ShunXuLianXiActivity.class , bundle);
    }

    @Override
    public void onRefresh() {
        // Reloads the full list with the same request as at setup.
        getData();

    }

    @Override
    public void onLoadMore() {

    }
}
