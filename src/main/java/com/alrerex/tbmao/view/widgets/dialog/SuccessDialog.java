/*
 * A message dialog whose text comes from the constructor and is set in onCreate.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrerex.tbmao.R;

public class SuccessDialog extends Dialog {
    private View view;
    private View.OnClickListener onClickOK;
    private Context context;
    private String cont;

    public SuccessDialog(Context context, String cont) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.cont = cont;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success);
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        getWindow().setDimAmount(0f);


        TextView tv_cont = findViewById(R.id.tv_cont);
        // The text is read only at creation; there is no setter for later changes.
        tv_cont.setText(cont);
    }
}
