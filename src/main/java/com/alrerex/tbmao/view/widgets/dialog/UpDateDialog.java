/*
 * Shows a non-cancelable prompt with a title text, a version text, an action view that runs the
 * caller's listener, and a close icon that dismisses it. Title and version are fixed at
 * construction and written into the views once, in onCreate.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerex.tbmao.R;

public class UpDateDialog extends Dialog {
    private Context context;
    //提示框点击
    private View.OnClickListener onClickUpdate, onClickOK;
    private View view;
    private String title, version;

    public UpDateDialog(Context context, String title, String version, View.OnClickListener onClickUpdate) {
        super(context, R.style.MyDialog);
        this.onClickUpdate = onClickUpdate;
        this.context = context;
        this.title = title;
        this.version = version;


    }

    /**
     * With this constructor, title, version and the listener stay null. The two texts are then set
     * with null, which TextView shows as empty, and the action view gets no click action.
     */
    public UpDateDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_up_data);
        TextView tv_updata = findViewById(R.id.tv_updata);
        TextView tv_up_cont = findViewById(R.id.tv_up_cont);
        tv_up_cont.setText(title);
        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setText(version);
        ImageView iv_close = findViewById(R.id.iv_close);
        // The action only runs the caller's listener; the dialog stays open unless that listener
        // dismisses it.
        tv_updata.setOnClickListener(onClickUpdate);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//取消弹出框
            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }
}
