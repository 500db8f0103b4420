/*
 * A fixed, non-cancelable dialog with one action view that runs the supplied listener and a close
 * icon that dismisses it. Back presses and outside taps do not close it, so either the close icon
 * or the caller's listener has to dismiss it.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerex.tbmao.R;

public class ToClassDialog extends Dialog {
    private Context context;
    //提示框点击
    private View.OnClickListener onClickLearn, onClickOK;
    private View view;

    public ToClassDialog(Context context, View.OnClickListener onClickLearn) {
        super(context, R.style.MyDialog);
        this.onClickLearn = onClickLearn;
        this.context = context;
    }

    /**
     * With this constructor onClickLearn stays null, so tv_updata gets no click action.
     */
    public ToClassDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_class);
        TextView tv_updata = findViewById(R.id.tv_updata);
        ImageView iv_close = findViewById(R.id.iv_close);
        // This view does not dismiss the dialog itself; closing is left to the listener.
        tv_updata.setOnClickListener(onClickLearn);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }
}
