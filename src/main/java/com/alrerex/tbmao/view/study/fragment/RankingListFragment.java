/*
 * Shows the ranking for one exam as a podium of the top three entries above a scrolling list of
 * everyone else. initViewsAndEvents finds the views in the host activity, reads examId from the
 * fragment arguments and asks the presenter for the ranking. The result comes back through
 * examStoreRankingSuccess, which splits it between the podium and the adapter-backed list.
 * registrPresenter must have created cjDandPHBPresenter before initViewsAndEvents runs, because
 * that method calls the presenter directly. Pull-to-refresh repeats the same request with the
 * stored examId.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.adapter.RankingListAdapter;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;
import com.alrerex.tbmao.view.widgets.customview.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//排行榜
public class RankingListFragment extends BaseMvpFragment implements CJDandPHBContract.View {
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_defen1;
    private TextView tv_defen2;
    private TextView tv_defen3;
    private CircleImageView civ_head1;
    private CircleImageView civ_head2;
    private CircleImageView civ_head3;
    private LinearLayout ll_rank;
    private XRecyclerView xrv_phb;
    /**
     * Holds at most three entries for the podium, in the order the server returned them.
     */
    private List<RankingListBean> qList = new ArrayList<>();
    /**
     * Holds every entry after the first three. The adapter is built on this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<RankingListBean> hList = new ArrayList<>();

    private RankingListAdapter rankingListAdapter;
    private CJDandPHBPresenter cjDandPHBPresenter;
    private int examId;//考试id
    private ImageView iv_kong;
    private View iv_top_img;
    private LinearLayout ll_ph_1;
    private LinearLayout ll_ph_2;
    private LinearLayout ll_ph_3;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        civ_head1 = getActivity().findViewById(R.id.civ_head1);
        civ_head1.setBorderColor(Color.parseColor("#FDB10D"));
        // Converts a 2dp border to pixels and truncates it to int. For example, at density 3.0
        // this gives 6px, and at 1.5 it gives 3px.
        civ_head1.setBorderWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, getResources().getDisplayMetrics()));
        civ_head2 = getActivity().findViewById(R.id.civ_head2);
        civ_head2.setBorderColor(Color.parseColor("#8FC7FE"));
        civ_head2.setBorderWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, getResources().getDisplayMetrics()));
        civ_head3 = getActivity().findViewById(R.id.civ_head3);
        civ_head3.setBorderColor(Color.parseColor("#FFAA6A"));
        civ_head3.setBorderWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, getResources().getDisplayMetrics()));
        tv_name1 = (TextView) getActivity().findViewById(R.id.tv_name1);
        tv_name2 = (TextView) getActivity().findViewById(R.id.tv_name2);
        tv_name3 = (TextView) getActivity().findViewById(R.id.tv_name3);
        tv_defen1 = (TextView) getActivity().findViewById(R.id.tv_defen1);
        tv_defen2 = (TextView) getActivity().findViewById(R.id.tv_defen2);
        tv_defen3 = (TextView) getActivity().findViewById(R.id.tv_defen3);
        ll_rank = getActivity().findViewById(R.id.ll_rank);
        xrv_phb = getActivity().findViewById(R.id.xrv_phb);
        rankingListAdapter = new RankingListAdapter(mContext, hList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        xrv_phb.setLayoutManager(layoutManager1);
        xrv_phb.setAdapter(rankingListAdapter);
        iv_kong = (ImageView) getActivity().findViewById(R.id.iv_kong);
        iv_top_img = getActivity().findViewById(R.id.iv_top_img);
        ll_ph_1 = (LinearLayout) getActivity().findViewById(R.id.ll_ph_1);
        ll_ph_2 = (LinearLayout) getActivity().findViewById(R.id.ll_ph_2);
        ll_ph_3 = (LinearLayout) getActivity().findViewById(R.id.ll_ph_3);

        Bundle bundle = getArguments();
        // The caller must put examId in the arguments bundle. If the bundle is null this call
        // throws, and if the key is missing getInt returns 0.
        examId = bundle.getInt("examId");
        cjDandPHBPresenter.examStoreRanking(examId);
        //下拉刷新
        final SwipeRefreshLayout srl_phb = getActivity().findViewById(R.id.srl_phb);
        srl_phb.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.lightgreen),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.greenyellow));
        srl_phb.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cjDandPHBPresenter.examStoreRanking(examId);
                // The spinner is stopped as soon as the request is issued, not when
                // examStoreRankingSuccess arrives.
                srl_phb.setRefreshing(false);
            }
        });
    }

    /**
     * No visibility callback reloads data, so the ranking changes only through the initial request
     * and pull-to-refresh.
     */
    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    @Override
    protected BasePresenter registrPresenter() {
        // Keeps its own reference to the presenter and returns null to the base class, so all
        // presenter calls in this fragment go through cjDandPHBPresenter.
        cjDandPHBPresenter = new CJDandPHBPresenter(mContext, this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void examStoreRankingSuccess(List<RankingListBean> list) {
        // Both lists are cleared before refilling so that a pull-to-refresh replaces the ranking
        // instead of appending to it. A null list leaves both empty and changes no other views.
        hList.clear();
        qList.clear();
        // Notifying straight after the clear empties the list on screen even when the new result
        // has three or fewer entries, which never reach the adapter.
        rankingListAdapter.notifyDataSetChanged();
        // Every visibility is reset to its shown state first. This lets a refresh that brings more
        // entries undo the slots hidden by an earlier, shorter result.
        if (list != null) {
            ll_ph_2.setVisibility(View.VISIBLE);
            ll_ph_3.setVisibility(View.VISIBLE);
            ll_rank.setVisibility(View.VISIBLE);
            iv_kong.setVisibility(View.GONE);
            iv_top_img.setVisibility(View.VISIBLE);
            // Example: with five entries, indices 0 to 2 go to qList, the first three are removed,
            // and the remaining two fill hList. Note that this modifies the caller's list.
            if (list.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    qList.add(list.get(i));
                }
                for (int i = 0; i < 3; i++) {
                    // Removing index 0 three times drops exactly the first three elements, because
                    // each removal shifts the rest of the list down by one.
                    list.remove(0);
                }
                hList.addAll(list);
                rankingListAdapter.setmList(hList);
                rankingListAdapter.notifyDataSetChanged();
            } else {
                // With fewer than three entries, all of them go to the podium and hList stays
                // empty.
                qList.addAll(list);
            }
            // The podium is filled by how many entries qList holds. Slot 1 always takes
            // qList.get(0), slot 2 takes get(1) and slot 3 takes get(2).
            if (qList.size() == 3) {
                tv_name1.setText(qList.get(0).getNickName());
                tv_defen1.setText(qList.get(0).getScore() + "");
                GlideUtils.loadHead(mContext, qList.get(0).getPhoto(), civ_head1);
                tv_name2.setText(qList.get(1).getNickName());
                tv_defen2.setText(qList.get(1).getScore() + "");
                GlideUtils.loadHead(mContext, qList.get(1).getPhoto(), civ_head2);
                tv_name3.setText(qList.get(2).getNickName());
                tv_defen3.setText(qList.get(2).getScore() + "");
                GlideUtils.loadHead(mContext, qList.get(2).getPhoto(), civ_head3);
            } else if (qList.size() == 2) {
                tv_name1.setText(qList.get(0).getNickName());
                tv_defen1.setText(qList.get(0).getScore() + "");
                GlideUtils.loadHead(mContext, qList.get(0).getPhoto(), civ_head1);
                tv_name2.setText(qList.get(1).getNickName());
                tv_defen2.setText(qList.get(1).getScore() + "");
                GlideUtils.loadHead(mContext, qList.get(1).getPhoto(), civ_head2);
                // Unused podium slots are set to INVISIBLE, not GONE, so the filled slots keep
                // their places in the row. Each new result sets them back to VISIBLE first, so a
                // later refresh with more entries shows them again.
                ll_ph_3.setVisibility(View.INVISIBLE);
            } else if (qList.size() == 1) {
                tv_name1.setText(qList.get(0).getNickName());
                tv_defen1.setText(qList.get(0).getScore() + "");
                GlideUtils.loadHead(mContext, qList.get(0).getPhoto(), civ_head1);
                ll_ph_2.setVisibility(View.INVISIBLE);
                ll_ph_3.setVisibility(View.INVISIBLE);

            } else {
                // qList is empty here only when the server returned an empty list. In that case
                // the whole podium is hidden and the empty-state image is shown in place of the
                // top image.
                ll_rank.setVisibility(View.GONE);
                if (list.size() == 0) {
                    iv_kong.setVisibility(View.VISIBLE);
                    iv_top_img.setVisibility(View.GONE);
                } else {
                    iv_kong.setVisibility(View.GONE);
                    iv_top_img.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void tranScriptSuccess(CJDBean cjdBean) {

    }

    @Override
    public void historyUserExamSuccess(List<HistoryCJListBean> list) {

    }
}
