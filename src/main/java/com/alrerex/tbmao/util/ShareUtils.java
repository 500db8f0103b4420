/*
 * Builds one Umeng ShareAction per call. shareImg picks the image source, sets the platform, text
 * and image, and attaches a listener that toasts the outcome: success, failure or cancel. Each
 * outcome callback posts its toast through runOnUiThread on the activity passed in, so the toast
 * is shown on the main thread whichever thread the SDK calls back on.
 */
package com.alrerex.tbmao.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Umeng share of a picture (e.g. the learning report poster) to one platform.
 */
public class ShareUtils {

    /**
     * Shares bitmap as an image to platform, with title as its text. When bitmap is null the
     * image comes from imgUrl, or from the defImg resource when imgUrl is empty too; link and
     * desc are not part of an image share.
     */
    public static void shareImg(final Activity activity, String link, String title, String desc, String imgUrl,
                                int defImg, Bitmap bitmap, SHARE_MEDIA platform) {
        // A blank imgUrl of only spaces counts as missing, because StringUtils.isEmpty trims it.
        // For example, a null bitmap with imgUrl "  " falls through to the defImg resource.
        UMImage image;
        if (bitmap != null) {
            image = new UMImage(activity, bitmap);
        } else if (!StringUtils.isEmpty(imgUrl)) {
            image = new UMImage(activity, imgUrl);
        } else {
            image = new UMImage(activity, defImg);
        }
        new ShareAction(activity).setPlatform(platform)
                .withText(title)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(final SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(final SHARE_MEDIA share_media, Throwable throwable) {
                        // The throwable may be null, so its message is logged only when one is
                        // present; the failure toast naming the platform is shown either way.
                        if (throwable != null) {
                            Log.e("throw", "throw:" + throwable.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(final SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .share();
    }
}
