/*
 * A dialog with a circular progress view, a count text, a time text, two submit buttons that share
 * one listener, and a continue button that dismisses. The progress, count and time fields cache
 * values so onCreate can apply anything set before the dialog was built. setTime also toggles
 * whether the dialog can be cancelled, and setOver swaps which buttons are visible. setNunmber and
 * setProgress write to views without a null check, so they need onCreate to have run first.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.view.widgets.customview.CircularProgressView;

public class JiaoJuanDialog extends Dialog {
    private View view;
    private View.OnClickListener onClickOK;
    private Context context;

    private CircularProgressView cpv;
    private TextView tv_number;
    private TextView tv_time;
    private TextView tv_jixu;
    private TextView tv_jiaojuan;
    private TextView tv_jiaojuan2;

    /**
     * Starts at 0, so the progress view shows 0 unless setProgress was called before creation.
     */
    private int progress = 0;
    private String nunmber;
    private String time;
    private boolean isOver = false;

    public JiaoJuanDialog(Context context, View.OnClickListener onClickOK) {
        super(context, R.style.MyDialog);
        this.onClickOK = onClickOK;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jiaojuan);

        cpv = findViewById(R.id.cpv);
        cpv.setProgress(progress);
        tv_number = findViewById(R.id.tv_number);
        tv_number.setText(nunmber);
        tv_time = findViewById(R.id.tv_time);
        tv_time.setText(time);

        tv_jiaojuan = findViewById(R.id.tv_jiaojuan);
        tv_jiaojuan2 = findViewById(R.id.tv_jiaojuan2);
        // Both submit buttons share one listener; a handler can only tell them apart by the
        // clicked view's id.
        tv_jiaojuan.setOnClickListener(onClickOK);
        tv_jiaojuan2.setOnClickListener(onClickOK);

        tv_jixu = findViewById(R.id.tv_jixu);
        tv_jixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setNunmber(String nunmber) {
        this.nunmber = nunmber;
        tv_number.setText(nunmber);
    }

    /**
     * Stores the value and pushes it to the progress view at once, which requires the view to
     * exist.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        cpv.setProgress(progress);
    }

    /**
     * Before creation this only stores the text, and onCreate displays it but does not set
     * cancelability. After creation, the text is displayed. An exact match with the compared
     * literal makes the dialog ignore back presses and outside touches. Any other string makes it
     * cancellable again.
     */
    public void setTime(String time) {
        this.time = time;
        if (tv_number != null) {
            tv_time.setText(time);
            if (time.equals("剩余时间 00:00")) {
                setCanceledOnTouchOutside(false);
                this.setCancelable(false);
            } else {
                setCanceledOnTouchOutside(true);
                this.setCancelable(true);
            }
        }


    }

    /**
     * true hides continue and the first submit button and shows the second. false restores
     * continue and the first submit and hides the second. onCreate does not read isOver, so before
     * creation only the field changes and the layout's default visibility applies.
     */
    public void setOver(boolean over) {
        isOver = over;
        if (tv_jixu != null) {
            if (isOver) {
                tv_jixu.setVisibility(View.GONE);
                tv_jiaojuan.setVisibility(View.GONE);
                tv_jiaojuan2.setVisibility(View.VISIBLE);
            } else {
                tv_jixu.setVisibility(View.VISIBLE);
                tv_jiaojuan.setVisibility(View.VISIBLE);
                tv_jiaojuan2.setVisibility(View.GONE);
            }
        }


    }


}
