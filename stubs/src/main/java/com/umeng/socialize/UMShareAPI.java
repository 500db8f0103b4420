// Stand-in for Umeng social share (com.umeng.umsdk:share-core): the third-party sign-in entry. The sign-in
// service (WeChat / QQ / Weibo accounts through Umeng) is not rebuilt: every authorization, unbinding
// and profile read starts and then ends as cancelled by the user (onCancel), on the main thread. It
// never reports a success.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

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

    public void setShareConfig(UMShareConfig config) {
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        cancel(platform, ACTION_DELETE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        cancel(platform, ACTION_GET_PROFILE, listener);
    }

    /** No platform activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void cancel(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onCancel(platform, action);
            }
        });
    }
}
