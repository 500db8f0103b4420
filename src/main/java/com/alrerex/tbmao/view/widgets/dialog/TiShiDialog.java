package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrerex.tbmao.R;

/**
 * Notice shown the first time the user taps "感兴趣" on a course level that is not out yet:
 * the interest is noted and the course is coming; "知道了" closes it.
 */
public class TiShiDialog extends Dialog {
    private Context context;

    public TiShiDialog(Context context) {
        // The MyDialog style sets how this dialog looks.
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tishi);
        // tv_qr is the dialog's only button, and it just closes the dialog.
        TextView tv_qr = findViewById(R.id.tv_qr);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
