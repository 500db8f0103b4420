/*
 * Lists the current user's message categories in a pull-to-refresh list and opens a category's
 * detail screen when a row is tapped. Resume, pull-to-refresh and load-more all ask
 * MessagePresenter for the same list, and the presenter answers through informationListSuccess or
 * informationListFail. A success replaces the whole list shared with MessageAdapter and toggles an
 * empty-state image. Each time the fragment becomes visible it also sends a page-view record
 * through addTBuriedPoint and ignores the reply.
 */
package com.alrerex.tbmao.view.message.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.MessageInfoListBean;
import com.alrerex.tbmao.bean.getinfobean.MessageListBean;
import com.alrerex.tbmao.contract.MessageContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.MessagePresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.MessageAdapter;
import com.alrerex.tbmao.view.message.view.MessageDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseMvpFragment implements MessageAdapter.OnItemClickLinstener, MessageContract.View, XRecyclerView.LoadingListener {

    private XRecyclerView xrv_message;
    /**
     * The adapter is given this same list instance, so clearing and refilling it here changes what
     * the adapter draws.
     */
    private List<MessageListBean.RecordsBean> mList = new ArrayList<>();
    private MessagePresenter messagePresenter;
    private MessageAdapter messageAdapter;
    private ImageView iv_kong;
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The views are found through the host activity, not the fragment's own root, so the ids
        // must be in the activity's hierarchy when this runs.
        xrv_message = getActivity().findViewById(R.id.xrv_message);

        messageAdapter = new MessageAdapter(mContext, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_message.setLayoutManager(linearLayoutManager);
        xrv_message.setAdapter(messageAdapter);
        messageAdapter.setmOnItemClickLinstener(this);
        xrv_message.setPullRefreshEnabled(true);
        xrv_message.setLoadingMoreEnabled(true);
        xrv_message.setLoadingListener(this);
        iv_kong = getActivity().findViewById(R.id.iv_message_kong);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // The presenter is kept only in this field and null goes to the base class; onResume,
        // onRefresh and onLoadMore all depend on this field being set here first.
        messagePresenter = new MessagePresenter(mContext,this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_message;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {
        // The record always has fromType 1, the page names, and uid; a token is added only when
        // one exists, and both callbacks are empty, so a failed report goes unnoticed.
        Map<String,Object> map = new HashMap();
        map.put("fromType",1);
        map.put("pageName","消息");
        map.put("onePage","消息");
        map.put("uid",UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken()!=null){
            map.put("token",UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {

                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }
                }));
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onMessageItemClick(int position) {
        // The tapped position indexes mList directly, and the detail screen receives only the
        // row's typeId, which picks the messages it loads.
        MessageListBean.RecordsBean recordsBean = mList.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("typeId",recordsBean.getTypeId());
        readyGo(MessageDetailActivity.class,bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from the detail screen shows fresh data.
        messagePresenter.informationList(UserController.getCurrentUserInfo().getUid());
    }

    @Override
    public void informationListSuccess(MessageListBean messageListBean) {
        // Both loading indicators are stopped whichever gesture started the request.
        xrv_message.refreshComplete();
        xrv_message.loadMoreComplete();
        // A null result keeps the old rows; otherwise the list is replaced, never appended, and
        // the request carries no page number, so load-more refetches and replaces the same rows.
        if (messageListBean!=null) {
            mList.clear();
            mList.addAll(messageListBean.getRecords());
            messageAdapter.setmList(mList);
            messageAdapter.notifyDataSetChanged();
        }

        // The empty image follows the list after the update: zero rows, including a null result on
        // an empty list, shows it.
        if (mList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void informationListFail(String message) {
        // On failure only the indicators stop; the existing rows and empty-image state stay as
        // they were.
        xrv_message.refreshComplete();
        xrv_message.loadMoreComplete();

    }

    @Override
    public void informationInfoListSuccess(MessageInfoListBean messageInfoListBean) {

    }

    @Override
    public void onRefresh() {
        messagePresenter.informationList(UserController.getCurrentUserInfo().getUid());
    }

    @Override
    public void onLoadMore() {
        // Sends the same request as onRefresh.
        messagePresenter.informationList(UserController.getCurrentUserInfo().getUid());
    }
}
