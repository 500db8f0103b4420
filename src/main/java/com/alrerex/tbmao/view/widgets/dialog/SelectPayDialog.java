/*
 * A payment bottom sheet that can only be closed with its close icon or by the caller: back
 * presses and outside touches are disabled. Tapping either option row swaps the two selection
 * icons and sets flag to 1 or 2. The pay button runs the caller's listener, which reads getFlag to
 * know the choice. The price comes from the constructor. The time text can be set before or after
 * creation, because setTime caches it for onCreate.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerex.tbmao.R;

public class SelectPayDialog extends Dialog {

    private View view;
    private View.OnClickListener onClickOK;
    private View.OnClickListener onClickpay;
    private Context context;
    private String price;
    private String time;
    private TextView tv_time;
    /**
     * Starts at 1, so getFlag reports the first option if the user taps neither row.
     */
    private int flag = 1;

    /**
     * This constructor leaves the price and pay listener null, so the pay button gets a null
     * listener and the price view gets null text.
     */
    public SelectPayDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public SelectPayDialog(Context context, View.OnClickListener onClickpay, String price) {
        super(context, R.style.MyDialog);
        this.onClickpay = onClickpay;
        this.price = price;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pay);
        ImageView iv_close = findViewById(R.id.iv_close);
        LinearLayout ll_ali = findViewById(R.id.ll_ali);
        ImageView iv_ali = findViewById(R.id.iv_ali);
        LinearLayout ll_weixin = findViewById(R.id.ll_weixin);
        ImageView iv_weixin = findViewById(R.id.iv_weixin);
        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two rows act as a two-way radio choice: each tap marks one icon selected,
                // unmarks the other and records its flag.
                iv_ali.setImageResource(R.mipmap.icon_select_s);
                iv_weixin.setImageResource(R.mipmap.icon_select_u);
                flag = 1;
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_ali.setImageResource(R.mipmap.icon_select_u);
                iv_weixin.setImageResource(R.mipmap.icon_select_s);

                flag = 2;
            }
        });

        TextView tv_pay = findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(onClickpay);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_time = findViewById(R.id.tv_time);
        tv_time.setText(time);
        TextView tv_price = findViewById(R.id.tv_price);
        tv_price.setText(price);

        // With both cancel paths disabled, the close icon and the caller's own dismiss are the
        // only ways out.
        setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        getWindow().setAttributes(lp);

    }

    /**
     * Before creation only the field is set, and onCreate shows it. Afterwards the view updates at
     * once.
     */
    public void setTime(String time) {
        this.time = time;
        if (tv_time != null) {
            tv_time.setText(time);
        }
    }

    /**
     * 1 for the first row (ll_ali) and 2 for the second (ll_weixin), reflecting the last tap.
     */
    public int getFlag() {
        return flag;
    }
}
