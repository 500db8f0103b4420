/*
 * A bottom sheet with two choices and a cancel entry. Each choice runs the listener passed for it,
 * and cancel dismisses. onCreate binds the entries, then widens the window to full screen width at
 * the bottom with a transparent decor background.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alrerex.tbmao.R;

public class SexChangeDialog extends Dialog {
    private View view;
    private View.OnClickListener onClickFemale;
    private View.OnClickListener onClickMale;

    private Context context;

    /**
     * Argument order matters: the first listener goes to tv_nv and the second to tv_nan.
     */
    public SexChangeDialog(Context context, View.OnClickListener onClickFemale, View.OnClickListener onClickMale) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.onClickFemale = onClickFemale;
        this.onClickMale = onClickMale;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_sex);
        TextView tv_qx = findViewById(R.id.tv_qx);
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_nv = findViewById(R.id.tv_nv);
        TextView tv_nan = findViewById(R.id.tv_nan);
        // onClickFemale handles tv_nv and onClickMale handles tv_nan. Neither listener dismisses the
        // dialog, so the caller has to close it.
        tv_nv.setOnClickListener(onClickFemale);
        tv_nan.setOnClickListener(onClickMale);

        // This must follow setContentView. Clearing the decor padding and setting MATCH_PARENT
        // width together make the sheet reach both screen edges.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Transparent, so only the layout's own background shows behind the entries.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setAttributes(lp);
    }


}
