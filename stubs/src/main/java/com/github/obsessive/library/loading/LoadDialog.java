/*
 * Stand-in for com.github.obsessive.library (not served): the "loading" dialog. Screens show and
 * hide one shared instance through the static show(Context) / dismiss(Context).
 */
package com.github.obsessive.library.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.github.obsessive.library.R;

public class LoadDialog extends Dialog {

    private static LoadDialog loadDialog;

    /**
     * @param canNotCancel true: the back key does not close it
     * @param tipMsg       text under the spinner; null or empty keeps the layout's default text
     */
    public LoadDialog(Context context, boolean canNotCancel, String tipMsg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_dialog_loading);
        if (!TextUtils.isEmpty(tipMsg)) {
            ((TextView) findViewById(R.id.lib_loading_message)).setText(tipMsg);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(!canNotCancel);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the shared dialog on this screen unless one is already showing or the screen is
     * finishing.
     */
    public static void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context, false, null);
        loadDialog.show();
    }

    /**
     * Hides the shared dialog, if one is showing.
     */
    public static void dismiss(Context context) {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        loadDialog = null;
    }
}
