/*
 * A confirmation dialog that shows a person's details: an image loaded through GlideUtils, plus
 * name, phone and six more text fields. The constructor keeps the context and the confirm
 * listener. onCreate inflates the layout, looks up every view, binds the confirm button to the
 * caller's listener and makes the cancel button dismiss. setData then fills the views, so it only
 * works once onCreate has run, which is after the dialog is shown.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.util.GlideUtils;

public class BaoMinXinXiConfirmDialog extends Dialog {
    private View view;
    private View.OnClickListener onClickOK;
    private Context context;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_ksdj;
    private TextView tv_kssj;
    private TextView tv_sfzh;
    private TextView tv_shdz;
    private TextView tv_gzdw;

    private String head;
    private String name;
    private String phone;
    private String ksdj;
    private String kssj;
    private String sfzh;
    private String shdz;

    /**
     * The listener is held until onCreate attaches it to the confirm button, and the context is
     * kept for GlideUtils in setData.
     */
    public BaoMinXinXiConfirmDialog(Context context, View.OnClickListener onClickOK) {
        super(context, R.style.MyDialog);
        this.onClickOK = onClickOK;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_baoming_xinxi_confirm);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_ksdj = findViewById(R.id.tv_ksdj);
        tv_kssj = findViewById(R.id.tv_kssj);
        tv_sfzh = findViewById(R.id.tv_sfzh);
        tv_shdz = findViewById(R.id.tv_shdz);
        tv_gzdw = findViewById(R.id.tv_gzdw);

        TextView tv_qr = findViewById(R.id.tv_qr);
        // The caller's listener runs as given. The dialog stays open unless that listener
        // dismisses it.
        tv_qr.setOnClickListener(onClickOK);
        TextView tv_qx = findViewById(R.id.tv_qx);
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each argument goes straight to its view and nothing is cached. Calling this before show()
     * leaves the view fields unassigned, and the first setText fails.
     */
    public void setData(String head, String name, String phone, String ksdj, String kssj, String sfzh, String shdz, String gzdw) {
        GlideUtils.load(context, head, iv_head);
        tv_name.setText(name);
        tv_phone.setText(phone);
        tv_ksdj.setText(ksdj);
        tv_kssj.setText(kssj);
        tv_sfzh.setText(sfzh);
        tv_shdz.setText(shdz);
        tv_gzdw.setText(gzdw);


    }


}
