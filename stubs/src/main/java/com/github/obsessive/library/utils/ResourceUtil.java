/*
 * Stand-in for com.github.obsessive.library (not served): resource look-ups.
 */
package com.github.obsessive.library.utils;

import android.content.Context;

public class ResourceUtil {

    public static String resToStr(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
