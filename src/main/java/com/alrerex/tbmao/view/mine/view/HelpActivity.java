/*
 * Shows a paged help list in an XRecyclerView and offers two buttons that open the send-feedback
 * and my-feedback screens. The presenter created in registePresenter fetches pages of 10 and
 * reports back through helpListSuccess. That method fills the shared mList and toggles an
 * empty-state image. Pull-to-refresh and load-more drive the page counter that decides whether a
 * reply replaces or extends the list. Opening the screen also posts a page-visit record whose
 * result is ignored.
 */
package com.alrerex.tbmao.view.mine.view;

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
import com.alrerex.tbmao.bean.getinfobean.AboutBean;
import com.alrerex.tbmao.bean.getinfobean.HelpListBean;
import com.alrerex.tbmao.bean.getinfobean.MyFeedBackListBean;
import com.alrerex.tbmao.contract.HelpContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.HelpPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.HelpAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpActivity extends BaseMvpActivity implements OnItemClickListener, View.OnClickListener, HelpContract.View, XRecyclerView.LoadingListener {
    private XRecyclerView rv_help;
    private HelpAdapter helpAdapter;
    /**
     * helpAdapter holds this same list instance (setmList), so changing mList and calling
     * notifyDataSetChanged is how rows reach the screen.
     */
    private List<HelpListBean.RecordsBean> mList= new ArrayList<>();
    private HelpPresenter helpPresenter;
    /**
     * Page to request next; 1 means a fresh load. onRefresh resets it and onLoadMore raises it,
     * and helpListSuccess reads it to decide between replacing and appending.
     */
    private int pageNo = 1;
    private ImageView iv_kong;
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_help;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("帮助与反馈");
        rv_help = findViewById(R.id.rv_help);
        helpAdapter = new HelpAdapter(mContext);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        rv_help.setLayoutManager(manager);
        rv_help.setAdapter(helpAdapter);
        rv_help.setLoadingMoreEnabled(true);
        rv_help.setPullRefreshEnabled(true);
        rv_help.setLoadingListener(this);
        helpAdapter.setmList(mList);
        helpAdapter.setOnItemClickListener(this);
        TextView tv_fbfk = findViewById(R.id.tv_fbfk);
        tv_fbfk.setOnClickListener(this);
        TextView tv_wdfk = findViewById(R.id.tv_wdfk);
        tv_wdfk.setOnClickListener(this);
        iv_kong = findViewById(R.id.iv_kong);
        // helpPresenter is assigned only in registePresenter, so that has to have run before this
        // first request for page 1, 10 rows.
        helpPresenter.helpList(pageNo,10);
        // Page-visit record: fromType 1, the page name, its parent page and the current uid.
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "帮助反馈");
        map.put("onePage","我的");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        // The token is added only when the user info has one, so a request without it simply lacks
        // the key.
        if(UserController.getCurrentUserInfo().getToken()!=null)
        {
            map.put("token",UserController.getCurrentUserInfo().getToken());
        }
        // Both callbacks are empty, so success or failure of the visit record has no effect on the
        // screen.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onError(String message) {
            }
            @Override
            protected void _onNext(Boolean isCollect) {
            }
        }));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter lives only in this field for calls from the activity; the method itself
        // returns null.
        helpPresenter = new HelpPresenter(mContext,this);
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_fbfk:
                readyGo(SendFeedbackActivity.class);
                break;
            case R.id.tv_wdfk:
                readyGo(MyFeedbackActivity.class);
                break;
        }
    }

    @Override
    public void helpListSuccess(HelpListBean bean) {
        // Both completion calls are made so that whichever indicator started the request, refresh
        // or load-more, is stopped.
        rv_help.loadMoreComplete();
        rv_help.refreshComplete();
        // A null bean leaves mList untouched, but the empty-state check below still runs.
        if(bean!=null){
            // Page 1 replaces the list. For example, after onLoadMore sets pageNo to 2, the new
            // records are appended after the first 10.
            if(pageNo==1){
                mList.clear();
            }
            List<HelpListBean.RecordsBean> records = bean.getRecords();
            mList.addAll(records);
            helpAdapter.setmList(mList);
            helpAdapter.notifyDataSetChanged();
        }
        // The empty image reflects the accumulated list, not just the last page.
        if(mList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void aboutSuccess(AboutBean bean) {

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        helpPresenter.helpList(pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so the reply is treated as a follow-on page and appended.
        pageNo++;
        helpPresenter.helpList(pageNo,10);
    }

    @Override
    public void suggestListSuccess(List<MyFeedBackListBean> list) {

    }

    @Override
    public void suggestSuccess() {

    }
}
