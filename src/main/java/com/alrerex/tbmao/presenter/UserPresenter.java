/*
 * Sends user-profile requests: fetching and viewing profiles, learning info, account security,
 * profile updates and likes. Each method builds a parameter map and adds the current user's token
 * only when UserController reports a non-null one. The request then goes to a RetrofitHelper
 * service call through RxManager.doSubscribe1 with an RxSubscriber on mContext, and the
 * subscription is handed to addSubscribe. Only successful responses are forwarded to
 * UserContract.View. updateUser and userLike send their requests without calling the view at all.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.LearnInfoBean;
import com.alrerex.tbmao.contract.UserContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

public class UserPresenter extends RxPresenter implements UserContract.UserPresenter {

    /**
     * Context given to every RxSubscriber that this presenter builds.
     */
    private Context mContext;
    /**
     * Target for the success callbacks; three different requests all report through
     * userInfoSuccess.
     */
    private UserContract.View mView;

    public UserPresenter(Context mContext, UserContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void userInfo(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // With a null token the map gets no token key at all, not a key with a null value. The
        // token is read from the current user info at the moment the request is built.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().userInfo(map), new RxSubscriber<LoginInfoBean>(mContext) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(LoginInfoBean result) {
                        // A LoginInfoBean from this request reaches the same callback as those
                        // from viewUser and accountSecurity.
                        mView.userInfoSuccess(result);
                    }
                })
        );
    }

    @Override
    public void viewUser(int uid, int uidB) {
        Map<String, Object> map = new HashMap<>();
        // uid and uidB go under separate keys; the shown code never compares them or checks that
        // they differ.
        map.put("uid", uid);
        map.put("uidB", uidB);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().viewUser(map), new RxSubscriber<LoginInfoBean>(mContext) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(LoginInfoBean result) {
                        // viewUser and accountSecurity answer through userInfoSuccess, like
                        // userInfo, so the view receives a LoginInfoBean with no sign of which of
                        // the three requests produced it.
                        mView.userInfoSuccess(result);
                    }
                })
        );
    }

    @Override
    public void learnInfo(int uid, String learnDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // learnDate is forwarded as the caller's string, with no parsing or format check here.
        map.put("learnDate", learnDate);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().learnInfo(map), new RxSubscriber<LearnInfoBean>(mContext) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(LearnInfoBean result) {
                        // This is the only method in this class that reports through
                        // learnInfoSuccess.
                        mView.learnInfoSuccess(result);
                    }
                })
        );
    }

    @Override
    public void accountSecurity(int uid) {
        Map<String, Object> map = new HashMap<>();
        // Apart from the optional token, uid is the only parameter, the same as in userInfo.
        map.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().accountSecurity(map), new RxSubscriber<LoginInfoBean>(mContext) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(LoginInfoBean result) {
                        mView.userInfoSuccess(result);
                    }
                })
        );
    }

    @Override
    public void updateUser(int uid, String nickName, String sex, String photo, String signature, String background, String userType, String domain, String province, String city, String longitude, String latitude, String district, int pCode, int cCode, int dCode) {
        // Every argument is put whether or not it is null. pCode, cCode and dCode travel as boxed
        // Integer values, while longitude and latitude travel as the strings the caller passed.
        // Adding the token last means a caller-supplied value can never replace it, because no
        // earlier key is named token.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("nickName", nickName);
        map.put("sex", sex);
        map.put("photo", photo);
        map.put("signature", signature);
        map.put("background", background);
        map.put("userType", userType);
        map.put("domain", domain);
        map.put("province", province);
        map.put("city", city);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("district", district);
        map.put("pCode", pCode);
        map.put("cCode", cCode);
        map.put("dCode", dCode);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().updateUser(map), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(Boolean result) {

                    }
                })
        );
    }

    @Override
    public void userLike(int uidA, int uidB) {
        Map<String, Object> map = new HashMap<>();
        // This request uses the keys uidA and uidB, which differ from the plain uid key used by
        // the other methods.
        map.put("uidA", uidA);
        map.put("uidB", uidB);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().userLike(map), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(Boolean result) {

                    }
                })
        );
    }

}
