/*
 * Shows a paged list of FriendListBean records for the current user, loaded through
 * MyFriendPresenter.fansList ten at a time on an XRecyclerView with pull-to-refresh and load-more.
 * pageNo is the shared state: onRefresh resets it to 1, onLoadMore increments it, and
 * likeListSuccess reads it to decide whether to replace or extend mList. Tapping an avatar opens
 * UserDetailActivity; tapping the follow button changes the record locally and then sends
 * userLike. onUserVisible posts a page-view record and ignores the outcome.
 */
package com.alrerex.tbmao.view.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.FriendListBean;
import com.alrerex.tbmao.contract.MyFriendContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.MyFriendPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.MyFriendsAdapter;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFenSiFragment extends BaseMvpFragment implements MyFriendContract.View, XRecyclerView.LoadingListener, MyFriendsAdapter.OnItemClickLinstener {
    private XRecyclerView xrv_fs;
    private MyFriendsAdapter myFriendsAdapter;
    /**
     * Backing list given to the adapter; an index here is the item's adapter position minus the
     * header.
     */
    private List<FriendListBean.RecordsBean> mList = new ArrayList<>();
    /**
     * 1-based number of the most recently requested page.
     */
    private int pageNo = 1;
    private MyFriendPresenter myFriendPresenter;
    private ImageView iv_kong;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_fensi;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        xrv_fs = getActivity().findViewById(R.id.xrv_fs);
        myFriendsAdapter = new MyFriendsAdapter(mContext, mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        iv_kong = getActivity().findViewById(R.id.iv_fskong);
        xrv_fs.setLayoutManager(manager);
        xrv_fs.setAdapter(myFriendsAdapter);
        xrv_fs.setLoadingMoreEnabled(true);
        xrv_fs.setPullRefreshEnabled(true);
        xrv_fs.setLoadingListener(this);
        myFriendsAdapter.setmOnItemClickLinstener(this);
        // The first page is requested once the views are wired, with pageNo 1 and page size 10;
        // myFriendPresenter must already exist from registrPresenter.
        myFriendPresenter.fansList(UserController.getCurrentUserInfo().getUid(), pageNo, 10);
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected BasePresenter registrPresenter() {
        // The presenter is kept in a field and the hook returns null; initViewsAndEvents and both
        // loading callbacks depend on this field.
        myFriendPresenter = new MyFriendPresenter(mContext, this);
        return null;
    }


    @Override
    protected void onUserVisible() {
        // Same record shape as MineFragment's page-view record but with this page's own name;
        // token is added only when non-null, and the result is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "我的粉丝");
        map.put("onePage", "我的");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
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
    public void likeListSuccess(FriendListBean friendListBean) {
        // Both loading states are closed first, so the header and footer stop even when the bean
        // is null.
        xrv_fs.loadMoreComplete();
        xrv_fs.refreshComplete();
        if (friendListBean != null) {
            // Page 1 replaces the list and later pages append: a refresh followed by one
            // load-more, each returning 10 records, leaves 20 in mList.
            if (pageNo == 1) {
                mList.clear();
            }
            mList.addAll(friendListBean.getRecords());
            myFriendsAdapter.setmList(mList);
            myFriendsAdapter.notifyDataSetChanged();
        }
        // Checked even for a null bean, so any result that leaves mList empty shows iv_kong.
        if (mList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        myFriendPresenter.fansList(UserController.getCurrentUserInfo().getUid(), pageNo, 10);
    }

    @Override
    public void onLoadMore() {
        // Advances the counter before the request, so the call asks for the page after the last
        // one loaded.
        pageNo++;
        myFriendPresenter.fansList(UserController.getCurrentUserInfo().getUid(), pageNo, 10);
    }

    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
            case R.id.civ_head:
                Bundle bundle = new Bundle();
                bundle.putInt("uid", mList.get(postion).getUidB());
                readyGo(UserDetailActivity.class, bundle);
                break;
            case R.id.tv_gzbt:
                // With isFans 0 the button toggles isLike and moves fansNum one step to match
                // (isLike 0, fansNum 5 becomes isLike 1, fansNum 6); otherwise it clears both
                // flags and lowers fansNum by one.
                if (mList.get(postion).getIsFans() == 0) {
                    if (mList.get(postion).getIsLike() == 0) {
                        mList.get(postion).setIsLike(1);
                        mList.get(postion).setFansNum(mList.get(postion).getFansNum() + 1);
                    } else {
                        mList.get(postion).setIsLike(0);
                        mList.get(postion).setFansNum(mList.get(postion).getFansNum() - 1);
                    }
                } else {
                    mList.get(postion).setIsFans(0);
                    mList.get(postion).setIsLike(0);
                    mList.get(postion).setFansNum(mList.get(postion).getFansNum() - 1);
                }
                // The record is changed locally before userLike is sent, so the row shows the new
                // state without waiting for a reply.
                myFriendPresenter.userLike(UserController.getCurrentUserInfo().getUid(), mList.get(postion).getUidB());
                // the list has a refresh header, so adapter positions are shifted by one
                myFriendsAdapter.notifyItemChanged(postion + 1);
                break;
        }
    }
}
