/*
 * Stand-in for com.github.obsessive.library (not served): the stack of open activities that
 * com.base.BaseActivity pushes in onCreate and pops in finish.
 */
package com.github.obsessive.library.utils;

import android.app.Activity;

import java.util.Stack;

public class AppManagerUtils {

    private static AppManagerUtils instance;

    public Stack<Activity> activityStack = new Stack<>();

    private AppManagerUtils() {
    }

    public static synchronized AppManagerUtils getAppManager() {
        if (instance == null) {
            instance = new AppManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
