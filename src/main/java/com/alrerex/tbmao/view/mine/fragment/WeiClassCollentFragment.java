/*
 * Shows the signed-in user's collected micro-courses as a paged list that supports refresh and
 * load-more, plus a select mode for bulk removal. Startup requests page 1, and later pages come
 * from the list's pull and scroll callbacks. Each result lands in wcourseStoreListSuccess, which
 * replaces or appends to sList. sList is one list shared by reference with the adapter, and the
 * click handlers flip check flags on it or remove entries from it. The management bar, select-all
 * row and empty image are looked up in the host activity's layout, not in this fragment's own
 * view.
 */
package com.alrerex.tbmao.view.mine.fragment;

import android.os.Bundle;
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
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.MyCollectContract;
import com.alrerex.tbmao.presenter.MyCollectPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.WeiClassRecycleAdapter;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeiClassCollentFragment extends BaseMvpFragment implements MyCollectContract.View, XRecyclerView.LoadingListener, WeiClassRecycleAdapter.OnItemClickLinstener {

    private MyCollectPresenter myCollectPresenter;
    /**
     * Same list object the adapter was built with, so clearing, appending or removing here changes
     * what the adapter draws once it is notified.
     */
    private List<WeiKeListBean.RecordsBean> sList = new ArrayList<>();

    private WeiClassRecycleAdapter weiClassRecycleAdapter;
    private XRecyclerView xrv_collent_wei_class;
    private LinearLayout ll_bt_manger;
    private LinearLayout ll_allxuan1;
    private ImageView iv_allselect1;
    /**
     * Mirrors the select-all icon. The select-all click reads it to pick a direction, and
     * syncSelectAllState resets it after single-item toggles.
     */
    private boolean isAllCheck = false;
    /**
     * One-based page index. Page 1 replaces sList, and any higher page is appended to it.
     */
    private int pageNo = 1;
    private ImageView iv_kong;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_wei_class_collect;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // These lookups go through getActivity(), so the ids must exist in the host activity's
        // view tree by the time this runs, or the later calls on these fields throw.
        xrv_collent_wei_class = (XRecyclerView) getActivity().findViewById(R.id.xrv_collent_wei_class);
        weiClassRecycleAdapter = new WeiClassRecycleAdapter(mContext, sList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        xrv_collent_wei_class.setLayoutManager(mLayoutManager);
        xrv_collent_wei_class.setAdapter(weiClassRecycleAdapter);
        xrv_collent_wei_class.setLoadingMoreEnabled(true);
        xrv_collent_wei_class.setPullRefreshEnabled(true);
        xrv_collent_wei_class.setLoadingListener(this);
        weiClassRecycleAdapter.setmOnItemClickLinstener(this);

        ll_bt_manger = (LinearLayout) getActivity().findViewById(R.id.ll_bt_manger3);
        ll_allxuan1 = (LinearLayout) getActivity().findViewById(R.id.ll_allxuan3);
        iv_allselect1 = (ImageView) getActivity().findViewById(R.id.iv_allselect3);
        ll_allxuan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips every item the same way based on the current flag, not on each item's own
                // state. A partly selected list therefore becomes all selected on the first tap.
                if (isAllCheck) {
                    for (int i = 0; i < sList.size(); i++) {
                        sList.get(i).setCheck(false);
                    }
                    isAllCheck = false;
                    iv_allselect1.setImageResource(R.mipmap.icon_select_u);
                } else {
                    for (int i = 0; i < sList.size(); i++) {
                        sList.get(i).setCheck(true);
                    }
                    isAllCheck = true;
                    iv_allselect1.setImageResource(R.mipmap.icon_select_s);
                }
                weiClassRecycleAdapter.setmList(sList);
                weiClassRecycleAdapter.notifyDataSetChanged();
            }
        });
        TextView tv_gxq1 = (TextView) getActivity().findViewById(R.id.tv_gxq3);
        tv_gxq1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked item gets a store call with type argument 3 and is dropped locally
                // right away, without waiting for a reply. After a removal, --i makes the loop
                // re-test the item that shifted into the same index. With [A,B,C] and A and B
                // checked: at i=0 A is removed and i becomes -1, then at i=0 B is removed, then at
                // i=0 C is kept.
                for (int i = 0; i < sList.size(); i++) {
                    if (sList.get(i).isCheck()) {
                        myCollectPresenter.store(UserController.getCurrentUserInfo().getUid(), sList.get(i).getId(), 3);
                        sList.remove(i);
                        --i;
                    }
                }
                weiClassRecycleAdapter.notifyDataSetChanged();
            }
        });

        iv_kong = (ImageView) getActivity().findViewById(R.id.iv_wkkong);

        // First load asks for page 1 with a page size of 10.
        myCollectPresenter.wcourseStoreList(UserController.getCurrentUserInfo().getUid(), pageNo, 10);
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
        // Only sets myCollectPresenter, which initViewsAndEvents and the paging callbacks call, so
        // this must run before them. The base class receives null.
        myCollectPresenter = new MyCollectPresenter(mContext, this);
        return null;
    }


    @Override
    protected void onFirstUserVisible() {
        // Posts the current item count under event code 50021 for another component to read, and
        // hides the management bar when there is nothing to manage.
        EventBus.getDefault().post(new EventCenter<>(50021, sList.size()));
        if (sList.size() == 0) {
            ll_bt_manger.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUserVisible() {
        EventBus.getDefault().post(new EventCenter<>(50021, sList.size()));
        if (sList.size() == 0) {
            ll_bt_manger.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void courseStoreListSuccess(CourseListBean courseListBean) {

    }

    @Override
    public void newsStoreListSuccess(NewsListBean newsListBean) {

    }

    @Override
    public void wcourseStoreListSuccess(WeiKeListBean weiKeListBean) {
        // Both spinners are stopped first, whether or not data arrived, so neither a refresh nor a
        // load-more stays stuck.
        xrv_collent_wei_class.loadMoreComplete();
        xrv_collent_wei_class.refreshComplete();
        if (weiKeListBean != null) {
            // pageNo is still 1 after onRefresh or the first load, so old rows are cleared before
            // the new page is added.
            if (pageNo == 1) {
                sList.clear();
            }
            sList.addAll(weiKeListBean.getRecords());
            weiClassRecycleAdapter.setmList(sList);
            weiClassRecycleAdapter.notifyDataSetChanged();
        }

        // The empty image follows the final list size, so a null response on an empty list still
        // shows it.
        if (sList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so the reply replaces the list instead of appending to it.
        pageNo = 1;
        myCollectPresenter.wcourseStoreList(UserController.getCurrentUserInfo().getUid(), pageNo, 10);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting. For example, after pages 1 and 2 have loaded, this
        // asks for page 3 and the reply is appended.
        pageNo++;
        myCollectPresenter.wcourseStoreList(UserController.getCurrentUserInfo().getUid(), pageNo, 10);

    }

    @Override
    public void onWeiClassItemClick(View v, int pos) {
        switch (v.getId()) {
            case R.id.iv_select:
                sList.get(pos).setCheck(!sList.get(pos).isCheck());
                // The adapter position is the data index plus one, matching the header row the
                // list places before the data rows.
                weiClassRecycleAdapter.notifyItemChanged(pos + 1);
                // Updates the select-all icon after a single toggle.
                syncSelectAllState();
                break;
            default:
                // Any other view in the row opens the course detail, passing the course id under
                // the key "id".
                int courseId = sList.get(pos).getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", courseId);
                readyGo(WeiClassDetailActivity.class, bundle);
                break;
        }
    }

    /**
     * Calls the adapter's setShowSelect and redraws all rows. The bottom bar is hidden if it is
     * visible; otherwise it is shown only when the list has items.
     */
    public void toggleSelectMode() {
        weiClassRecycleAdapter.setShowSelect();
        weiClassRecycleAdapter.notifyDataSetChanged();
        if (ll_bt_manger.getVisibility() == View.VISIBLE) {
            ll_bt_manger.setVisibility(View.GONE);
        } else {
            if (sList.size() > 0) {
                ll_bt_manger.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counts the checked items. None checked clears the select-all state, and all checked sets it.
     * A partial selection leaves the flag and icon as they were. An empty list has a count of 0,
     * so the icon falls to unselected.
     */
    public void syncSelectAllState() {
        int checkedCount = 0;
        for (int i = 0; i < sList.size(); i++) {
            if (sList.get(i).isCheck()) {
                checkedCount++;
            }
        }
        if (checkedCount == 0) {
            isAllCheck = false;
            iv_allselect1.setImageResource(R.mipmap.icon_select_u);
        } else if (checkedCount == sList.size()) {
            isAllCheck = true;
            iv_allselect1.setImageResource(R.mipmap.icon_select_s);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and affect the same data the adapter
     * draws.
     */
    public List<WeiKeListBean.RecordsBean> getsList() {
        return sList;
    }

}
