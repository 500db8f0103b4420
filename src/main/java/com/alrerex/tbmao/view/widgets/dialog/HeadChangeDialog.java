/*
 * A bottom sheet that offers an album entry, a camera entry and a cancel entry. The two action
 * entries run listeners passed to the constructor. Cancel dismisses. After binding, onCreate
 * resizes the window so the sheet spans the full screen width at the bottom.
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

public class HeadChangeDialog extends Dialog {
    private View view;
    private View.OnClickListener onClickAlbum;
    private View.OnClickListener onClickCamera;

    private Context context;

    public HeadChangeDialog(Context context, View.OnClickListener onClickAlbum, View.OnClickListener onClickCamera) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.onClickAlbum = onClickAlbum;
        this.onClickCamera = onClickCamera;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_head);
        TextView tv_qx = findViewById(R.id.tv_qx);
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_xiangce = findViewById(R.id.tv_xiangce);
        TextView tv_paizhao = findViewById(R.id.tv_paizhao);
        // onClickAlbum handles the album entry and onClickCamera the camera entry. Neither dismisses
        // the dialog.
        tv_xiangce.setOnClickListener(onClickAlbum);
        tv_paizhao.setOnClickListener(onClickCamera);

        // The window is set up after setContentView: it is pinned to the bottom, and the decor
        // view's padding is cleared so MATCH_PARENT width really reaches both screen edges.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // A transparent decor background lets the layout's own background and shape show without
        // the dialog theme's frame behind it.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setAttributes(lp);
    }


}
