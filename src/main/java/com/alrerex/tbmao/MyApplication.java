package com.alrerex.tbmao;

import android.app.Activity;
import android.content.Context;

import com.App;
import com.alrerex.tbmao.util.ActivityCollector;

/**
 * The app's Application (the one the manifest names). It is an App, so com.App.getInstance() and
 * BaseActivity.getBaseApplication() reach the same object.
 */
public class MyApplication extends App {

    public static MyApplication getInstance() {
        // The cast holds only because the manifest names MyApplication; a plain App instance would
        // throw ClassCastException here.
        return (MyApplication) App.getInstance();
    }

    /**
     * Leaves the app after logout or account deletion: closes the tracked screens and the one
     * that asked.
     */
    public void exit(Context context) {
        ActivityCollector.finishAll();
        // A non-Activity context only gets the collector sweep.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
