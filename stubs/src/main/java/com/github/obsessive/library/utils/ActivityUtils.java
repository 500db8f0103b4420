/*
 * Stand-in for com.github.obsessive.library (not served): opens the dialer.
 */
package com.github.obsessive.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {

    /**
     * Opens the dialer with the number filled in (the user still presses call).
     */
    public static void startDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
