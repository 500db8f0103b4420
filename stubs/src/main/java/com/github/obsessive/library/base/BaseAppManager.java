/*
 * Stand-in for com.github.obsessive.library (not served): the list of open BaseAppCompatActivity
 * screens, so that clear() can close them all.
 */
package com.github.obsessive.library.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BaseAppManager {

    private static BaseAppManager instance;

    private final List<Activity> mActivities = new ArrayList<>();

    private BaseAppManager() {
    }

    public static synchronized BaseAppManager getInstance() {
        if (null == instance) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open screen, newest first.
     */
    public synchronized void clear() {
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
