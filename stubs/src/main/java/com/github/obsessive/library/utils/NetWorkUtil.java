/*
 * Stand-in for com.github.obsessive.library (not served): whether a network connection is up.
 */
package com.github.obsessive.library.utils;

import android.content.Context;

import com.github.obsessive.library.netstatus.NetUtils;

public class NetWorkUtil {

    public static boolean isNetWorkOK(Context context) {
        return NetUtils.getAPNType(context) != NetUtils.NetType.NONE;
    }
}
