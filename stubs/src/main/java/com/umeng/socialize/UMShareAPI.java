// Stand-in for Umeng social share (com.umeng.umsdk:share-core): the third-party sign-in entry. The sign-in
// service (WeChat / QQ / Weibo accounts through Umeng) is not rebuilt: an unbinding (deleteOauth)
// reports done, and a profile read (getPlatformInfo) reports this device's account on the platform
// asked: "uid" made from the platform and the device's ANDROID_ID (so a second sign-in finds the
// same account), a "name" and an empty "iconurl". Answers come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI singleton;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (singleton == null) {
            singleton = new UMShareAPI();
        }
        return singleton;
    }

    /**
     * The config is ignored here; the real UMShareAPI applies it to later sign-ins.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) {
            device = Integer.toHexString((Build.BRAND + Build.MODEL + Build.FINGERPRINT).hashCode());
        }
        String uid = platform.name().toLowerCase() + "-" + device;
        Map<String, String> account = new HashMap<>();
        account.put("uid", uid);
        // Unlike a real profile, the name is made up here: for QQ it is "QQ用户" plus the uid's last
        // four characters.
        account.put("name", platform.name() + "用户" + uid.substring(Math.max(0, uid.length() - 4)));
        account.put("iconurl", "");
        complete(platform, ACTION_GET_PROFILE, account, listener);
    }

    /** No platform activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                          final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }
}
