/*
 * A non-cancelable agreement prompt. Two text links open WebActivity with a fixed page address and
 * flag, a confirm view runs the caller's listener, and a decline view only dismisses. Because back
 * presses and outside taps are blocked, the user must pick one of the two buttons.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.view.mine.view.WebActivity;

public class XYZCTiShiDialog extends Dialog {
    private Context context;
    //提示框点击
    private View.OnClickListener  onClickOK;
    private View view;

    public XYZCTiShiDialog(Context context,  View.OnClickListener onClickOK) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.onClickOK=onClickOK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xyzc_tishi);

        TextView tv_syxy = findViewById(R.id.tv_syxy);
        tv_syxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag 0 goes with the first page and flag 2 with the second; both values travel
                // to WebActivity as extras beside the page address.
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 0);
                bundle.putString("url", "http://pages.example/sucai/yonghuxieyi.html");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        TextView tv_yszc = findViewById(R.id.tv_yszc);
        tv_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                bundle.putString("url", "http://pages.example/sucai/yinsizhengce.html");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        View tv_ok = findViewById(R.id.tv_ok);
        // Confirming does not dismiss the dialog; the caller's listener has to do that.
        tv_ok.setOnClickListener(onClickOK);
        View tv_no = findViewById(R.id.tv_no);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Declining only closes the dialog and makes no callback to the caller.
              dismiss();
            }
        });

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
