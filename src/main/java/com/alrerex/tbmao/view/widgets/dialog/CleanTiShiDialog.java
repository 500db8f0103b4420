/*
 * A confirm/cancel prompt whose title text comes from the constructor and is applied in onCreate.
 * The confirm button runs the caller's listener. The cancel button only dismisses.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrerex.tbmao.R;

public class CleanTiShiDialog extends Dialog {
    private View view;
    private View.OnClickListener onClickOK;
    private Context context;
    private String title;

    public CleanTiShiDialog(Context context, String title, View.OnClickListener onClickOK) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.onClickOK = onClickOK;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clean_tishi);

        TextView tv_title = findViewById(R.id.tv_title);
        // The title is read only here, so it must be supplied at construction; there is no setter
        // to change it later.
        tv_title.setText(title);


        TextView tv_qr = findViewById(R.id.tv_qr);
        // The dialog does not close itself on confirm, so the listener must call dismiss if it
        // should close.
        tv_qr.setOnClickListener(onClickOK);
        TextView tv_qx = findViewById(R.id.tv_qx);
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
