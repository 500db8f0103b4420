package com.alrerex.tbmao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.App;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.net.Constants;
import com.google.gson.Gson;

/**
 * The logged-in user: the LoginInfoBean from login is kept as JSON in SharedPreferences, so it
 * survives restarts. Logged in means a token is stored.
 */
public class UserController {

    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        // Both the file name and the key inside it are Constants.USERINFO.
        return App.getInstance().getSharedPreferences(Constants.USERINFO, Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or an empty bean (no uid, no token) when nobody is logged in; never null.
     */
    public static LoginInfoBean getCurrentUserInfo() {
        // A missing value reads as null, and both null and "" yield the empty bean.
        String json = prefs().getString(Constants.USERINFO, null);
        LoginInfoBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            bean = GSON.fromJson(json, LoginInfoBean.class);
        }
        // A stored "null" also parses to null, so callers still get an empty bean.
        return bean == null ? new LoginInfoBean() : bean;
    }

    public static boolean isLogin() {
        // Only the token decides whether someone is logged in; uid is not checked.
        return !TextUtils.isEmpty(getCurrentUserInfo().getToken());
    }

    public static void saveLoginInfo(LoginInfoBean loginInfoBean) {
        // apply() is asynchronous, but isLogin() right after already sees the saved token in this
        // process.
        prefs().edit().putString(Constants.USERINFO, GSON.toJson(loginInfoBean)).apply();
    }

    public static void clearLoginInfo() {
        // Afterwards getCurrentUserInfo() returns an empty bean and isLogin() is false.
        prefs().edit().remove(Constants.USERINFO).apply();
    }
}
