/*
 * Handles sign-in requests: asking for a code by mobile number, logging in, third-party login,
 * changing a password and inTie, which sends a uid with a way and a uniqueKey. login and wxLogin
 * both call the same login endpoint and report through loginSuccess and loginFail. Both also read
 * the same six location values from the amapLocation preferences. Each request is built as a map,
 * run through RxManager.doSubscribe1 and registered with addSubscribe.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.github.obsessive.library.utils.MD5Util;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.contract.LoginContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter extends RxPresenter implements LoginContract.LoginPresenter {
    private Context mContext;
    private LoginContract.View mView;

    public LoginPresenter(Context mContext, LoginContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getCodeByMobile(String mobile, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        // mobileCode is the MD5 of the mobile number with the fixed text 1 before it and 234 after
        // it. For example, mobile 555 hashes the string 1555234.
        map.put("mobileCode", MD5Util.MD5("1" + mobile + "234"));
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().getCodeByMobile(map), new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object o) {
                mView.getCodeByMobileSuccess(o);
            }

            @Override
            protected void _onError(String message) {
                mView.getCodeByMobileFail(message);
            }
        }));
    }

    @Override
    public void login(int loginType, String mobile, String uniqueKey, String password, String code, String way, int extendUid, String device, String deviceModel, String nickName) {
        // All string arguments are put into the map as given, including empty or null ones.
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", loginType);
        map.put("mobile", mobile);
        map.put("uniqueKey", uniqueKey);
        map.put("password", password);
        map.put("code", code);
        map.put("way", way);

        // -1 means no extendUid, and the key is then left out. For example, extendUid 42 is sent,
        // while -1 sends nothing.
        if (extendUid != -1) {
            map.put("extendUid", extendUid);
        }

        map.put("device", device);
        map.put("deviceModel", deviceModel);
        map.put("nickName", nickName);
        // loginSource is always 1 for both login paths.
        map.put("loginSource", 1);

        // The province, city, district and their three codes are read from the amapLocation
        // preferences at call time. A login sends whatever values were last stored there.
        map.put("province", ShareProferenceUtil.getDate(mContext, "amapLocation", "Province"));
        map.put("city", ShareProferenceUtil.getDate(mContext, "amapLocation", "City"));
        map.put("district", ShareProferenceUtil.getDate(mContext, "amapLocation", "District"));
        map.put("pCode", ShareProferenceUtil.getDate(mContext, "amapLocation", "PCode"));
        map.put("cCode", ShareProferenceUtil.getDate(mContext, "amapLocation", "CCode"));
        map.put("dCode", ShareProferenceUtil.getDate(mContext, "amapLocation", "DCode"));

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().login(map), new RxSubscriber<LoginInfoBean>(mContext) {
            @Override
            protected void _onNext(LoginInfoBean loginInfoBean) {
                mView.loginSuccess(loginInfoBean);
            }

            @Override
            protected void _onError(String message) {
                mView.loginFail(message);
            }
        }));
    }

    @Override
    public void wxLogin(int loginType, String uniqueKey, String way, String device, String deviceModel, String nickName, String photo) {
        // Unlike login, this path sends a photo and never sends extendUid.
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", loginType);
        map.put("uniqueKey", uniqueKey);
        map.put("way", way);
        map.put("device", device);
        map.put("deviceModel", deviceModel);
        map.put("nickName", nickName);
        map.put("photo", photo);
        // mobile, password and code are sent as empty strings, since they are not parameters of
        // this method.
        map.put("mobile", "");
        map.put("password", "");
        map.put("code", "");

        map.put("loginSource", 1);
        map.put("province", ShareProferenceUtil.getDate(mContext, "amapLocation", "Province"));
        map.put("city", ShareProferenceUtil.getDate(mContext, "amapLocation", "City"));
        map.put("district", ShareProferenceUtil.getDate(mContext, "amapLocation", "District"));
        map.put("pCode", ShareProferenceUtil.getDate(mContext, "amapLocation", "PCode"));
        map.put("cCode", ShareProferenceUtil.getDate(mContext, "amapLocation", "CCode"));
        map.put("dCode", ShareProferenceUtil.getDate(mContext, "amapLocation", "DCode"));

        // This is the same login endpoint and the same view callbacks as login, so the view
        // handles both paths' replies alike.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().login(map), new RxSubscriber<LoginInfoBean>(mContext) {
            @Override
            protected void _onNext(LoginInfoBean loginInfoBean) {
                mView.loginSuccess(loginInfoBean);
            }

            @Override
            protected void _onError(String message) {
                mView.loginFail(message);
            }
        }));
    }

    @Override
    public void updatePassword(String mobile, String code, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("code", code);
        // No token is sent, so this request relies on the mobile and code pair to identify the
        // user.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().updatePassword(map), new RxSubscriber<JSONObject>(mContext) {
            @Override
            protected void _onNext(JSONObject jsonObject) {
                mView.updatePasswordSuccess(jsonObject);
            }

            @Override
            protected void _onError(String message) {
                mView.updatePasswordFail(message);
            }
        }));
    }

    @Override
    public void inTie(int uid, String way, String uniqueKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("way", way);
        map.put("uniqueKey", uniqueKey);
        // The token is added only when the current user holds a non-null one.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        // The Boolean reply and any error are both dropped, so the view is never told the result
        // of inTie.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().inTie(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

}
