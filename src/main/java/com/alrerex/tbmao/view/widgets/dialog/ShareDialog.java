/*
 * A non-cancellable bottom sheet with five share rows and a cancel entry. Each row runs the
 * listener supplied for it in the five-listener constructor, and cancel dismisses. The window is
 * pinned to the bottom at full width with a transparent decor background.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerex.tbmao.R;

public class ShareDialog extends Dialog {
    private View view;
    private View.OnClickListener onClickOK;
    private Context context;
    private View.OnClickListener onClickwx;
    private View.OnClickListener onClickwxpyq;

    private View.OnClickListener onClickqq;
    private View.OnClickListener onClickqqkj;

    private View.OnClickListener onClickwb;

    /**
     * The listeners are matched to the rows in argument order: ll_wx, ll_wx_pyq, ll_qq, ll_qq_kj,
     * then ll_xlwb.
     */
    public ShareDialog(Context context, View.OnClickListener onClickwx, View.OnClickListener onClickwxpyq, View.OnClickListener onClickqq, View.OnClickListener onClickqqkj, View.OnClickListener onClickwb) {
        super(context, R.style.MyDialog);
        this.onClickwx = onClickwx;
        this.onClickwxpyq = onClickwxpyq;
        this.onClickqq = onClickqq;
        this.onClickqqkj = onClickqqkj;
        this.onClickwb = onClickwb;
        this.context = context;
    }

    /**
     * This constructor leaves all five row listeners null, so the rows are bound with null
     * listeners in onCreate.
     */
    public ShareDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        LinearLayout ll_wx = findViewById(R.id.ll_wx);
        LinearLayout ll_wx_pyq = findViewById(R.id.ll_wx_pyq);
        LinearLayout ll_qq = findViewById(R.id.ll_qq);
        LinearLayout ll_qq_kj = findViewById(R.id.ll_qq_kj);
        LinearLayout ll_xlwb = findViewById(R.id.ll_xlwb);
        TextView tv_qx = findViewById(R.id.tv_qx);

        // None of these listeners is wrapped, so a row tap leaves the dialog open unless the
        // listener dismisses it.
        ll_wx.setOnClickListener(onClickwx);
        ll_wx_pyq.setOnClickListener(onClickwxpyq);
        ll_qq.setOnClickListener(onClickqq);
        ll_qq_kj.setOnClickListener(onClickqqkj);
        ll_xlwb.setOnClickListener(onClickwb);
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Back presses and outside touches are disabled, so the cancel entry or a row listener
        // must close the sheet.
        setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setAttributes(lp);
    }


}
