/*
 * Shows the current user's exam transcript as a four-value summary header above a pull-to-refresh
 * list of past exam results. initViewsAndEvents looks up every view in the hosting activity,
 * attaches an adapter over mList, and asks the presenter for the summary and for page 1 of the
 * history, 10 rows per page. The presenter answers through tranScriptSuccess, which fills the
 * header, and historyUserExamSuccess, which fills the list. The presenter field is only assigned
 * in registrPresenter, so that must have run before initViewsAndEvents. The swipe layout repeats
 * both requests with the page reset to 1.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CJDBean;
import com.alrerex.tbmao.bean.getinfobean.HistoryCJListBean;
import com.alrerex.tbmao.bean.getinfobean.RankingListBean;
import com.alrerex.tbmao.contract.CJDandPHBContract;
import com.alrerex.tbmao.presenter.CJDandPHBPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.ChengJiHistoryAdapter;
import com.alrerex.tbmao.view.widgets.customview.RecyclerScrollView;
import com.alrerex.tbmao.view.widgets.customview.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChengJiDanFragment extends BaseMvpFragment implements CJDandPHBContract.View, XRecyclerView.LoadingListener {

    /**
     * Created in registrPresenter with this fragment as its view, so both result callbacks arrive
     * on this object.
     */
    private CJDandPHBPresenter cjDandPHBPresenter;
    private XRecyclerView xrv_lsjc;
    private TextView tv_number;
    private TextView tv_hgnum;
    private TextView tv_kscs;
    private TextView tv_wzts;

    /**
     * Sent with every history request; when it is 1, historyUserExamSuccess clears the list before
     * adding. It is only ever set to 1 in this class, so each delivered page replaces the list.
     */
    private int pageNo=1;//分页加载的参数
    /**
     * The same list object backs the adapter, through its constructor and setmList, so changing it
     * and calling notifyDataSetChanged is enough to redraw.
     */
    private List<HistoryCJListBean> mList=new ArrayList<>();
    private ChengJiHistoryAdapter chengJiHistoryAdapter;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_chengjidan;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        //考试历史成绩加载
        xrv_lsjc=(XRecyclerView)getActivity().findViewById(R.id.xrv_lsjc);
        chengJiHistoryAdapter=new ChengJiHistoryAdapter(mContext,mList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        xrv_lsjc.setLayoutManager(linearLayoutManager);
        xrv_lsjc.setAdapter(chengJiHistoryAdapter);

        // With both gestures enabled, XRecyclerView reports them to this fragment's onRefresh and
        // onLoadMore.
        xrv_lsjc.setLoadingMoreEnabled(true);
        xrv_lsjc.setPullRefreshEnabled(true);
        xrv_lsjc.setLoadingListener(ChengJiDanFragment.this);


        //头部控件加载
        tv_number = (TextView) getActivity().findViewById(R.id.tv_number);
        tv_hgnum = (TextView) getActivity().findViewById(R.id.tv_hgnum);
        tv_kscs = (TextView) getActivity().findViewById(R.id.tv_kscs);
        tv_wzts = (TextView) getActivity().findViewById(R.id.tv_wzts);


        // Both requests use the current user's uid; results come back through tranScriptSuccess
        // and historyUserExamSuccess.
        cjDandPHBPresenter.tranScript(UserController.getCurrentUserInfo().getUid());
        cjDandPHBPresenter.historyUserExam(UserController.getCurrentUserInfo().getUid(),pageNo,10);

        RecyclerScrollView rsv_history=(RecyclerScrollView)getActivity().findViewById(R.id.rsv_history);
        rsv_history.onScrollViewScrollToBottom(new RecyclerScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
            }
        });

        // Declared final so the anonymous refresh listener can stop its indicator.
        final SwipeRefreshLayout srl_cjd = (SwipeRefreshLayout) getActivity().findViewById(R.id.srl_cjd);
        // The indicator cycles through these four colors while refreshing.
        srl_cjd.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.lightgreen),getResources().getColor(R.color.red),getResources().getColor(R.color.greenyellow));
        srl_cjd.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next history result replace the list rather than
                // append to it.
                pageNo=1;
                cjDandPHBPresenter.tranScript(UserController.getCurrentUserInfo().getUid());
                cjDandPHBPresenter.historyUserExam(UserController.getCurrentUserInfo().getUid(),pageNo,10);
                // The indicator is stopped as soon as the requests are issued, not when their
                // results arrive.
                srl_cjd.setRefreshing(false);
            }
        });




    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BasePresenter registrPresenter() {
        // The presenter is kept in this class's own field, and null is returned.
        cjDandPHBPresenter =new CJDandPHBPresenter(mContext,this);
        return null;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        
    }

    @Override
    public void tranScriptSuccess(CJDBean cjdBean) {
        // A null result leaves the header showing its previous values.
        if (cjdBean!=null){
            // Concatenating with an empty string turns the number into text, so it is shown as
            // digits rather than sent to setText(int), which expects a resource ID.
            tv_number.setText(""+cjdBean.getHighestScore());//最高分
            tv_hgnum.setText(""+cjdBean.getQualifiedNum()); //合格
            tv_kscs.setText(""+cjdBean.getTextNum());//考试次数
            tv_wzts.setText(""+cjdBean.getNoAnswerQuestionNum());//未答题数
        }
    }

    @Override
    public void historyUserExamSuccess(List<HistoryCJListBean> list) {
        // Both indicators are stopped before the null check, so they stop even when no list
        // arrives.
        xrv_lsjc.loadMoreComplete();
        xrv_lsjc.refreshComplete();

        if (list!=null){
            if (pageNo==1){
                mList.clear();
            }
            // A null list changes nothing; otherwise, for example, 10 rows on page 1 give a list
            // of exactly those 10.
            mList.addAll(list);
            chengJiHistoryAdapter.setmList(mList);
            chengJiHistoryAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void examStoreRankingSuccess(List<RankingListBean> list) {

    }
}
