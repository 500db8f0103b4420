/*
 * Paged recruitment list (title "招聘大厅") that loads ten records at a time through
 * MeetAndRecruitPresenter and opens RecruitDetailActivity for a tapped row. Refresh sets pageNo to
 * 1 and load-more increments it before calling recruitList. The presenter answers through
 * recruitListSuccess or recruitListFail, which use pageNo to choose between replacing and
 * appending to mList and to undo a failed page advance. mList is shared with
 * RecruitRecycleAdapter, and its size drives the empty-state image. Only the list callbacks of
 * MeetAndRecruitContract.View do any work; the others are empty.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.JieDanListBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinListBean;
import com.alrerex.tbmao.contract.MeetAndRecruitContract;
import com.alrerex.tbmao.presenter.MeetAndRecruitPresenter;
import com.alrerex.tbmao.view.adapter.RecruitRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

//招聘列表
public class RecruitListActivity extends BaseMvpActivity implements RecruitRecycleAdapter.OnItemClickLinstener, XRecyclerView.LoadingListener, MeetAndRecruitContract.View {
    private XRecyclerView xrv_zhaopin;
    private RecruitRecycleAdapter recruitRecycleAdapter;
    /**
     * Backing list handed to the adapter; the callbacks edit it in place.
     */
    private List<ZhaoPinListBean.RecordsBean> mList = new ArrayList<>();
    private ImageView iv_kong;
    /**
     * 1-based index of the most recently requested page.
     */
    private int pageNo = 1;
    private MeetAndRecruitPresenter meetAndRecruitPresenter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("招聘大厅");
        xrv_zhaopin = findViewById(R.id.xrv_zhaopin);

        recruitRecycleAdapter = new RecruitRecycleAdapter(mContext, mList);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        xrv_zhaopin.setLayoutManager(manager1);
        xrv_zhaopin.setAdapter(recruitRecycleAdapter);
        xrv_zhaopin.setLoadingMoreEnabled(true);//设置是否允许加载更多
        xrv_zhaopin.setPullRefreshEnabled(true);//设置是否允许刷新
        xrv_zhaopin.setLoadingListener(this);
        recruitRecycleAdapter.setmOnItemClickLinstener(this);

        // Initial request for page 1; it needs meetAndRecruitPresenter, which registePresenter
        // sets.
        meetAndRecruitPresenter.recruitList(pageNo, 10);
        iv_kong = findViewById(R.id.iv_kong);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_recruit_list;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Keeps the presenter in a field and gives the base class null.
        meetAndRecruitPresenter = new MeetAndRecruitPresenter(mContext, this);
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

    @Override
    public void onRecruitItemClick(int position) {
        // position indexes mList directly, so it must follow the same order the adapter shows.
        int id = mList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // The id is passed under "id", the key RecruitDetailActivity reads in getBundleExtras.
        readyGo(RecruitDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        meetAndRecruitPresenter.recruitList(pageNo, 10);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; recruitListFail steps it back if that page fails.
        pageNo++;
        meetAndRecruitPresenter.recruitList(pageNo, 10);
    }

    @Override
    public void recruitListSuccess(ZhaoPinListBean bean) {
        // Both completions are signalled because this callback serves both refresh and load-more.
        xrv_zhaopin.loadMoreComplete();
        xrv_zhaopin.refreshComplete();
        if (bean != null) {
            // Page 1 replaces the list; later pages append, e.g. page 3 adds records 21–30.
            if (pageNo == 1) {
                mList.clear();
            }
            mList.addAll(bean.getRecords());
            recruitRecycleAdapter.setmList(mList);
            recruitRecycleAdapter.notifyDataSetChanged();
        }
        // Runs even for a null bean, so an empty list always shows the placeholder.
        if (mList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void recruitListFail(String error) {
        xrv_zhaopin.loadMoreComplete();
        xrv_zhaopin.refreshComplete();
        // Restores the previous page so load-more retries it: a failed page 4 sets pageNo back to
        // 3, and the next load-more requests 4 again.
        if (pageNo > 1) {
            pageNo--;
        }
        // The presenter's error message is shown to the user as a short toast.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void recruitInfoSuccess(ZhaoPinDetailBean bean) {

    }

    @Override
    public void recruitInfoFail(String error) {

    }

    @Override
    public void thingListSuccess(JieDanListBean bean) {

    }

    @Override
    public void thingListFail(String error) {

    }
}
