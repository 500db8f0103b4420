/*
 * Sends four user-scoped requests: two fetches (errorCollect, storeCollect) and two clears
 * (cleanError, cleanStore). Each builds a parameter map, calls the Retrofit service from
 * RetrofitHelper, runs it through RxManager.doSubscribe1 and registers the result with
 * addSubscribe from the RxPresenter base. Every map carries the uid, plus the current user's token
 * when one exists. Both fetches report through the same view callback, collectSuccess. The clears
 * report nothing to the view.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.contract.ErrorAndStoreCollectContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

public class ErrorAndStoreCollectPresenter extends RxPresenter implements ErrorAndStoreCollectContract.ErrorAndStoreCollectPresenter {
    private Context mContext;
    private ErrorAndStoreCollectContract.View mView;

    public ErrorAndStoreCollectPresenter(Context mContext, ErrorAndStoreCollectContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void errorCollect(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // The token is added only when the current user info returns a non-null one, so a user
        // without a token sends just the uid. The user info is read twice, once to test the token
        // and once to store it.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        // The subscriber receives the parsed reply in _onNext and a failure message in _onError.
        // It is built with mContext, which is kept for this purpose.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().errorCollect(map), new RxSubscriber<Object>(mContext) {

            @Override
            protected void _onNext(Object o) {

                // errorCollect and storeCollect share this callback, so the view cannot tell from
                // the callback alone which request answered.
                mView.collectSuccess(o);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void storeCollect(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().storeCollect(map), new RxSubscriber<Object>(mContext) {

            @Override
            protected void _onNext(Object o) {

                // This is the same callback as errorCollect.
                mView.collectSuccess(o);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void cleanError(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        // The reply is typed as Boolean. Neither its value nor an error message is passed to the
        // view.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().cleanError(map), new RxSubscriber<Boolean>(mContext) {

            @Override
            protected void _onNext(Boolean aBoolean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void cleanStore(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        // This follows the same pattern as cleanError, against the cleanStore endpoint.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().cleanStore(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }
}
