package com.alrerex.tbmao.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.alrerex.tbmao.TestSupport;

import com.alrerex.tbmao.util.ShareProferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the launch and message tests share: the shown dialog of a class, and the given consent. */
public final class LaunchScreens {
    private LaunchScreens() {
    }

    /** The dialog of this class that the activity shows now, or null. */
    public static <T extends Dialog> T showing(Class<T> type, Activity owner) {
        // Robolectric keeps every dialog shown so far, so a dialog also has to be of the type,
        // still showing and tied to this activity to count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing() && activityOf(d.getContext()) == owner) {
                return type.cast(d);
            }
        }
        return null;
    }

    /**
     * Dialogs are usually handed a wrapper around the activity, such as a theme wrapper, so the
     * chain is unwrapped until an Activity or a non-wrapper is found. A direct comparison with the
     * owner would miss those dialogs.
     */
    private static Context activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Waits for the next screen the activity starts itself (not the permission request) and takes it. */
    public static Intent nextScreen(Activity from) {
        // Only an intent addressed to the app's own package counts. Peeking leaves the queue as it
        // is until then.
        TestSupport.await(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(from.getPackageName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Idles the main looper for a while, for checks that something did not happen. */
    public static void idleFor(long millis) {
        // This is a wall-clock deadline, so the condition turns true only after at least millis
        // have passed.
        long end = System.currentTimeMillis() + millis;
        TestSupport.await(() -> System.currentTimeMillis() > end);
    }

    /** The user accepted the agreement on an earlier start (what the dialog's OK saves). */
    public static void consentGiven() {
        // The preference file and the key are both "userFirst".
        ShareProferenceUtil.saveBooleanData(RuntimeEnvironment.getApplication(), "userFirst", "userFirst", true);
    }
}
