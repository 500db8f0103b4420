/*
 * Fetches two paged lists of related users for a given uid and sends a request linking one user to
 * another. Each method builds a new map from its arguments and adds the current user's token from
 * UserController when it is not null. It then passes the matching Retrofit service observable and
 * an RxSubscriber bound to the stored context to RxManager.doSubscribe1, and registers the result
 * with addSubscribe. Both list calls parse their reply as FriendListBean.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.FriendListBean;
import com.alrerex.tbmao.contract.MyFriendContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的友人网络请求层
 */
public class MyFriendPresenter extends RxPresenter implements MyFriendContract.MyFriendPresenter {

    /**
     * Only used to construct each RxSubscriber.
     */
    private Context mContext;
    /**
     * Receives list replies; a null view would throw when a reply is delivered.
     */
    private MyFriendContract.View mView;

    public MyFriendPresenter(Context mContext, MyFriendContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void likeList(int uid, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // getToken is called twice; when it returns null the key is left out, so no null value
        // goes into the map.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().likeList(map),
                new RxSubscriber<FriendListBean>(mContext) {
                    @Override
                    protected void _onNext(FriendListBean friendListBean) {
                        mView.likeListSuccess(friendListBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }

    @Override
    public void fansList(int uid, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().fansList(map),
                new RxSubscriber<FriendListBean>(mContext) {
                    @Override
                    protected void _onNext(FriendListBean friendListBean) {
                        mView.likeListSuccess(friendListBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }

    /**
     * uidA and uidB are both ints and are sent under separate keys, so the argument order decides
     * which user is which; swapping them compiles silently.
     */
    @Override
    public void userLike(int uidA, int uidB) {
        Map<String, Object> map = new HashMap<>();
        map.put("uidA", uidA);
        map.put("uidB", uidB);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // The Boolean reply type tells RxSubscriber how to parse the response.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().userLike(map),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }
}
