/*
 * Collects a playback problem report in a bottom, full-width, non-cancelable dialog. The user
 * picks one of five preset radio choices or types free text, and the two inputs are kept
 * exclusive. chooseIndex records the preset, with -1 meaning none, and getEtcont turns that into
 * the report text. The submit view only runs the caller's listener, so the report is read through
 * getEtcont while the dialog still exists.
 */
package com.alrerex.tbmao.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrerex.tbmao.R;

public class VideoPlayFeedBackDialog extends Dialog {
    private Context context;
    //提示框点击
    private View.OnClickListener onClickOK;
    private View view;
    private EditText et_cont;
    /**
     * -1 means no preset is chosen; the values 0 to 4 map in order to radioButton1 through
     * radioButton5.
     */
    private int chooseIndex = -1;

    public VideoPlayFeedBackDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public VideoPlayFeedBackDialog(Context context, View.OnClickListener onClickOK) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.onClickOK = onClickOK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_play_feed_back);
        ImageView iv_close = findViewById(R.id.iv_close);
        RadioGroup rg_box = findViewById(R.id.rg_box);
        et_cont = findViewById(R.id.et_cont);
        rg_box.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including the -1 reported when the group is cleared, resets the
                // choice to no preset.
                switch (checkedId) {
                    case R.id.radioButton1:
                        chooseIndex =0;
                        break;

                    case R.id.radioButton2:
                        chooseIndex =1;
                        break;

                    case R.id.radioButton3:
                        chooseIndex =2;
                        break;

                    case R.id.radioButton4:
                        chooseIndex =3;
                        break;

                    case R.id.radioButton5:
                        chooseIndex =4;
                        break;

                    default:
                        chooseIndex = -1;
                        break;
                }
            }

        });

        et_cont.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears the radio choice so text and preset are exclusive. check(-1)
                // clears the group, which reports -1, so chooseIndex goes back to -1 and the
                // typed text is sent.
                if(s.toString().length()>0){
                    rg_box.check(-1);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {



            }
        });
        TextView tv_tj = findViewById(R.id.tv_tj);
        // The listener is attached as it is, so the dialog stays open until the caller dismisses
        // it or the close icon is tapped.
        tv_tj.setOnClickListener(onClickOK);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//取消弹出框
            }
        });
        // Neither back presses nor outside taps close the sheet, so a stray touch cannot discard
        // typed text.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window win = this.getWindow();

        WindowManager.LayoutParams attributes = win.getAttributes();
        win.getDecorView().setPadding(0, 0, 0, 0);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(attributes);
        // A white decor background is used here, where the other bottom sheets use a transparent
        // one.
        win.getDecorView().setBackgroundColor(Color.WHITE);


        this.getWindow().setAttributes(attributes);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }


    /**
     * A preset takes precedence over typed text. For example, chooseIndex 2 returns the third
     * fixed text whatever the field holds. With -1 the typed text is returned trimmed, which is
     * empty if nothing was typed. Choosing a radio after typing does not clear the field, but the
     * preset still wins.
     */
    public String getEtcont() {
        if(chooseIndex==0){
            return "视频无法播放";
        }else if(chooseIndex==1){
            return  "视频画面花屏";
        }else if(chooseIndex==2){
            return "视/音频不同步";
        }else if(chooseIndex==3){
            return "字幕不同步";
        }else if(chooseIndex==4){
            return "播放不流畅";
        }else {
            return et_cont.getText().toString().trim();
        }

    }


}
