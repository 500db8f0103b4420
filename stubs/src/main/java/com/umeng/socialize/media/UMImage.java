// Stand-in for Umeng social share (com.umeng.umsdk:share-core): an image to share (an URL, a drawable
// resource or a bitmap); kept as given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object source;

    public UMImage(Context context, String imageUrl) {
        source = imageUrl;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }
}
