/*
 * Shows the given text as a short toast in the given context.
 */
package com.asnyhttpclient;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts.
 */
public class NToast {

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
