/*
 * Fetches the message overview for a user and the paged message entries of one type, handing each
 * parsed reply to the view. Both methods put the caller's ids into a new map and add the current
 * user's token from UserController when it is not null. They then pass the service observable and
 * an RxSubscriber bound to the stored context to RxManager.doSubscribe1, and register the result
 * with addSubscribe. The two calls share the stored context and view but keep no other state
 * between them.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.MessageInfoListBean;
import com.alrerex.tbmao.bean.getinfobean.MessageListBean;
import com.alrerex.tbmao.contract.MessageContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息网络请求处理层
 */
public class MessagePresenter extends RxPresenter implements MessageContract.MessagePresenter {

    /**
     * Used only to construct each RxSubscriber.
     */
    private Context mContext;
    /**
     * Target of the result callbacks; must be non-null when a reply arrives or the callback
     * throws.
     */
    private MessageContract.View mView;

    public MessagePresenter(Context mContext, MessageContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void informationList(int uid) {
        Map<String, Object> map = new HashMap<>();
        // The uid is whatever the caller passes; this method does not read it from UserController,
        // only the token.
        map.put("uid", uid);
        // getToken is read twice, once to test and once to store. A null token leaves the key out
        // of the map, so the request goes without it instead of carrying a null entry.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().informationList(map),
                new RxSubscriber<MessageListBean>(mContext) {
                    @Override
                    protected void _onNext(MessageListBean messageListBean) {
                        mView.informationListSuccess(messageListBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.informationListFail(message);
                    }
                }
        ));
    }

    @Override
    public void informationInfoList(int typeId, int uid, int pageNo, int pageSize) {
        // For example typeId 3, uid 7, pageNo 2, pageSize 20 yields {typeId=3, uid=7, pageNo=2,
        // pageSize=20}, plus token when one is present; no value is checked.
        Map<String, Object> map = new HashMap<>();
        map.put("typeId", typeId);
        map.put("uid", uid);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Registered with addSubscribe like informationList, so both requests are held by the same
        // presenter.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().informationInfoList(map),
                new RxSubscriber<MessageInfoListBean>(mContext) {
                    @Override
                    protected void _onNext(MessageInfoListBean messageInfoListBean) {
                        mView.informationInfoListSuccess(messageInfoListBean);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }
        ));
    }
}
