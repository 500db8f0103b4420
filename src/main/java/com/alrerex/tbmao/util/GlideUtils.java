package com.alrerex.tbmao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Image loads through Glide, by URL.
 */
public class GlideUtils {

    /**
     * Shown while a head photo loads and when there is none.
     */
    private static final int HEAD_DEFAULT_COLOR = Color.parseColor("#E0E0E0");

    /**
     * A screen that is closing gets no new load (Glide refuses destroyed activities).
     */
    private static boolean canLoad(Context context) {
        // Any Activity that is finishing or destroyed is skipped. Other contexts, such as the
        // application context, pass whenever they are non-null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /**
     * Plain load of a picture (covers, posters).
     */
    public static void load(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // A null context returns before Glide.with is reached.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Head photo, with a grey default while loading, on failure and when the user has none.
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // Each of the three grey drawables covers a different case: placeholder while loading,
        // error when the load fails, and fallback when url is null.
        Glide.with(context)
                .load(url)
                .placeholder(new ColorDrawable(HEAD_DEFAULT_COLOR))
                .error(new ColorDrawable(HEAD_DEFAULT_COLOR))
                .fallback(new ColorDrawable(HEAD_DEFAULT_COLOR))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Profile background, cropped to fill the view.
     */
    public static void loadBG(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * Loads the image at its original size instead of the view's, so long images (guides,
     * course introductions) keep their full resolution.
     */
    public static void loadoverride(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // Decoding at full size costs memory in proportion to the image's pixels, whatever size
        // the view is.
        Glide.with(context).load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
    }
}
