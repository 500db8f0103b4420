/*
 * Stand-in for com.github.obsessive.library (not served): screen size.
 */
package com.github.obsessive.library.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
