package com.alrerex.tbmao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small SharedPreferences helpers: each value lives under a key in a preferences file of its own
 * name. Missing strings read as "" and missing booleans as false.
 */
public class ShareProferenceUtil {

    private static SharedPreferences prefs(Context context, String fileName) {
        // fileName selects the file. The same key in two files holds two separate values.
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String fileName, String key, String value) {
        // apply() writes to disk in the background. A read straight afterwards in this process
        // already sees the new value.
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static String getDate(Context context, String fileName, String key) {
        return prefs(context, fileName).getString(key, "");
    }

    public static void saveBooleanData(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String fileName, String key) {
        return prefs(context, fileName).getBoolean(key, false);
    }
}
