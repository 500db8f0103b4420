/*
 * Stand-in for com.github.obsessive.library (not served): a small "loading..." dialog that a
 * screen shows and dismisses itself.
 */
package com.github.obsessive.library.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.github.obsessive.library.R;

public class LoadingDialogForWDots extends Dialog {

    public LoadingDialogForWDots(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
