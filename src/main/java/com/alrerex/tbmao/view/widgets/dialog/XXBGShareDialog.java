/*
 * A bottom share sheet that shows a bitmap preview above five share targets and a cancel text.
 * Each target view runs the matching caller listener, and cancel dismisses the sheet. The preview
 * is loaded through Glide both in onCreate and in setBitmap, into a custom target that copies the
 * decoded bitmap into iv_share_bg.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alrerex.tbmao.R;

public class XXBGShareDialog extends Dialog {
    private Context context;
    //提示框点击
    private View.OnClickListener  onClickwx, onClickwxpyq, onClickqq, onClickqqkj, onClickwb, onClickOK;
    private View view;
    private Bitmap bitmap ;
    private  ImageView iv_share_bg;
    /**
     * The five listeners are attached in order to ll_wx, ll_wx_pyq, ll_qq, ll_qq_kj and ll_xlwb.
     */
    public XXBGShareDialog(Context context, Bitmap bitmap, View.OnClickListener onClickwx, View.OnClickListener onClickwxpyq, View.OnClickListener onClickqq,View.OnClickListener onClickqqkj,View.OnClickListener onClickwb) {
        super(context, R.style.MyDialog);
        this.bitmap = bitmap;
        this.onClickwx = onClickwx;
        this.onClickwxpyq = onClickwxpyq;
        this.onClickqq = onClickqq;
        this.onClickqqkj = onClickqqkj;
        this.onClickwb = onClickwb;
        this.context = context;


    }
    /**
     * This constructor leaves the bitmap and all listeners null, so the target views get no click
     * action and the preview starts from a null bitmap until setBitmap is called.
     */
    public XXBGShareDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xxbg_share);
        LinearLayout ll_wx = findViewById(R.id.ll_wx);
        LinearLayout ll_wx_pyq = findViewById(R.id.ll_wx_pyq);
        LinearLayout ll_qq = findViewById(R.id.ll_qq);
        LinearLayout ll_qq_kj = findViewById(R.id.ll_qq_kj);
        LinearLayout ll_xlwb = findViewById(R.id.ll_xlwb);
        TextView tv_qx = findViewById(R.id.tv_qx);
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

        iv_share_bg = findViewById(R.id.iv_share_bg);
        // The load is asynchronous and delivered through a plain SimpleTarget rather than the
        // ImageView, so the callback sets the image itself once the resource is ready.
        Glide.with(context)
                .load(bitmap)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        iv_share_bg.setImageBitmap(((BitmapDrawable) resource).getBitmap());
                    }
                });

        // Back presses and outside taps are ignored, so only tv_qx or a share listener can close
        // the sheet.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window win = this.getWindow();

        WindowManager.LayoutParams attributes = win.getAttributes();
        win.getDecorView().setPadding(0, 0, 0, 0);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(attributes);

        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);


        this.getWindow().setAttributes(attributes);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * The Glide callback writes to iv_share_bg, so this expects onCreate to have run. The stored
     * bitmap is also what a later onCreate would load.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        Glide.with(context)
                .load(bitmap)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        iv_share_bg.setImageBitmap(((BitmapDrawable) resource).getBitmap());
                    }
                });
    }

}
