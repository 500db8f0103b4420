/*
 * A bottom sheet with a non-cyclic wheel over a list of strings. dqIndex holds the chosen
 * position: it is seeded before creation, applied when the wheel is built, and updated by the
 * wheel's selection callback. The confirm button runs the caller's listener, which is expected to
 * read getDqIndex. Cancel only dismisses. The adapter is built once in onCreate from the list held
 * at that moment.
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.alrerex.tbmao.R;

import java.util.ArrayList;
import java.util.List;

public class SelectOneDialog extends Dialog {
    private View view;
    private View.OnClickListener onClickOK;
    private Context context;
    List<String> mOptionsItems = new ArrayList<>();
    private WheelView wheelView;
    /**
     * Defaults to 0, so an untouched wheel reports the first item.
     */
    private int dqIndex = 0;

    public SelectOneDialog(Context context, List<String> mOptionsItems, View.OnClickListener onClickOK) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.mOptionsItems = mOptionsItems;
        this.onClickOK = onClickOK;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_one);
        wheelView = findViewById(R.id.wheelview);
        wheelView.setCyclic(false);
        // The adapter wraps the list that is current at creation. A later setmOptionsItems only
        // replaces the field and does not rebuild the wheel.
        wheelView.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));
        wheelView.setCurrentItem(dqIndex);
        //选中效果
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps the index in step with the wheel. For example, scrolling ["A","B","C"] to
                // "C" sets dqIndex to 2, which getDqIndex then returns.
                dqIndex = index;
            }
        });

        TextView tv_qx = findViewById(R.id.tv_qx);
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_qd = findViewById(R.id.tv_qd);
        tv_qd.setOnClickListener(onClickOK);

        // The window is pinned to the bottom at full screen width with no decor padding. The
        // background is white here, unlike the transparent sheets in this package.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        getWindow().setAttributes(lp);
    }

    public int getDqIndex() {
        return dqIndex;
    }

    /**
     * Has an effect only before onCreate, because the adapter is built there from this field.
     */
    public void setmOptionsItems(List<String> mOptionsItems) {
        this.mOptionsItems = mOptionsItems;
    }

    /**
     * If called before onCreate, the index is stored and applied to the wheel when it is built.
     * The index is not range-checked against the list.
     */
    public void setDqIndex(int dqIndex) {
        this.dqIndex = dqIndex;
        if (wheelView != null) {
            wheelView.setCurrentItem(dqIndex);
        }
    }

}
