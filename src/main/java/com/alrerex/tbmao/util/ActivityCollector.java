package com.alrerex.tbmao.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that register themselves (addActivity in setup, removeActivity in
 * onDestroy), so a flow can close one of them by class name or all of them at once.
 */
public class ActivityCollector {

    /**
     * The static list holds strong references. Every addActivity needs its removeActivity, or the
     * activity is kept alive.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered screen whose class name equals className.
     */
    public static void finishOneActivity(String className) {
        // Iterates over a copy, because removing from activities inside the loop would throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activities.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once. The later removeActivity calls from onDestroy then find nothing to
        // remove.
        activities.clear();
    }
}
