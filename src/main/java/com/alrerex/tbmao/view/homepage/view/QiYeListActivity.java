/*
 * Shows a paged list of partner enterprises (title "合作企业") in an XRecyclerView, ten records per
 * request, issuing the request directly through RetrofitHelper and RxManager without a presenter.
 * The activity is its own loading listener: pull-to-refresh resets pageNo to 1, load-more
 * increments it, and both then call getdata. The getdata callbacks use pageNo to decide whether to
 * replace or append to mList. mList is the one list handed to QiYeAdapter, so the request
 * callbacks and the adapter share it, and after each successful response its size toggles an
 * empty-state image.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.QiYeBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.view.adapter.QiYeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiYeListActivity extends BaseMvpActivity implements  XRecyclerView.LoadingListener{
    private XRecyclerView xrv_qiye;
    private ImageView iv_kong;
    private QiYeAdapter qiYeAdapter;
    /**
     * The same list instance the adapter receives at construction; getdata mutates it in place and
     * then notifies the adapter.
     */
    private List<QiYeBean.RecordsBean> mList = new ArrayList<>();
    /**
     * 1-based number of the last requested page; onLoadMore advances it before the request and
     * _onError steps it back.
     */
    private int pageNo=1;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("合作企业");
        xrv_qiye=findViewById(R.id.xrv_qiye);

        qiYeAdapter = new QiYeAdapter(mContext,mList);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        xrv_qiye.setLayoutManager(manager1);
        xrv_qiye.setAdapter(qiYeAdapter);
        xrv_qiye.setLoadingMoreEnabled(true);
        xrv_qiye.setPullRefreshEnabled(true);
        xrv_qiye.setLoadingListener(this);

        iv_kong=findViewById(R.id.iv_kong);
        // The first page load runs after iv_kong is found, because the success callback sets its
        // visibility.
        getdata();
    }

   /**
    * Requests page pageNo with pageSize 10 and registers the subscription through addSubscribe.
    */
   public void getdata(){
       Map<String, Object> params = new HashMap<>();
       params.put("pageNo", pageNo);
       params.put("pageSize", 10);
       addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().enterprise(params), new RxSubscriber<QiYeBean>(mContext) {
           @Override
           protected void _onNext(QiYeBean qiYeBean) {
               // Both stop calls are made on every result because the callback cannot tell whether
               // a refresh or a load-more started the request.
               xrv_qiye.loadMoreComplete();
               xrv_qiye.refreshComplete();
               if(qiYeBean!=null){
                   // Page 1 means a first load or a refresh, so old rows are dropped; later pages
                   // append, e.g. page 2 adds records 11–20 after the first ten.
                   if (pageNo == 1) {
                       mList.clear();
                   }
                   mList.addAll(qiYeBean.getRecords());
                   qiYeAdapter.setmList(mList);
                   qiYeAdapter.notifyDataSetChanged();
               }
               // Checked even when the bean is null, so a null response on an empty list still
               // shows the empty image.
               if (mList.size() == 0) {
                   iv_kong.setVisibility(View.VISIBLE);
               } else {
                   iv_kong.setVisibility(View.GONE);
               }
           }

           @Override
           protected void _onError(String message) {
               xrv_qiye.loadMoreComplete();
               xrv_qiye.refreshComplete();
               // Undoes the increment from onLoadMore so the same page is requested again: if
               // pageNo 3 fails it drops to 2, and the next load-more asks for 3 again. A failed
               // refresh leaves pageNo at 1.
               if (pageNo > 1) {
                   pageNo--;
               }
           }
       }));
   }




    @Override
    public void onRefresh() {
        pageNo = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        getdata();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qi_ye_list;
    }

    @Override
    protected BasePresenter registePresenter() {
        // No presenter is used; requests are issued directly from getdata.
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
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
}
