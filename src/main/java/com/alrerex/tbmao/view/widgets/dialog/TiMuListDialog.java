/*
 * A bottom-anchored, full-width dialog that shows a question list in a six-column grid, a position
 * counter shown as "n/total", right and wrong counts, and a star icon that reflects a stored flag.
 * Callers may set the list and the counts before show(). The values are kept in fields, and
 * onCreate copies them into the views; setters called after creation also update the views
 * directly. Item taps go to the supplied adapter listener and star taps to the supplied click
 * listener.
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

import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.view.adapter.DialogTiMuAdapter;

import java.util.ArrayList;
import java.util.List;

public class TiMuListDialog extends Dialog {
    private Context context;
    //提示框点击
    private DialogTiMuAdapter.OnItemClickLinstener onClickOK;
    private View.OnClickListener onClickSC;
    private View view;
    private XRecyclerView rv_timu_list;
    private List<QuestionListBean> mList = new ArrayList<>();
    private DialogTiMuAdapter dialogTiMuAdapter;
    private TextView tv_dtnum, tv_znum, tv_dduinum, tv_dcuonum;
    /**
     * chooseIndex is zero-based and the counter shows chooseIndex + 1, so index 0 reads "1". An
     * isStore of 0 selects the icon_star_u image, and any other value selects icon_star_s.
     */
    private int chooseIndex = 0, duinum = 0, cuonum = 0, zonnum = 0, isStore;
    private XRecyclerView.LoadingListener loadingListener;
    private boolean showDC;
    private ImageView iv_dsc;
    private TextView tv_dsc;


    public TiMuListDialog(Context context, DialogTiMuAdapter.OnItemClickLinstener onClickOK, View.OnClickListener onClickSC, XRecyclerView.LoadingListener loadingListener, boolean showDC) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.onClickOK = onClickOK;
        this.onClickSC = onClickSC;
        this.loadingListener = loadingListener;
        this.showDC = showDC;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timu_list);
        rv_timu_list = findViewById(R.id.rv_timu_list);
        // The adapter gets the list reference held at this moment; a later setmList hands the new
        // list to the adapter itself.
        dialogTiMuAdapter = new DialogTiMuAdapter(context, mList, showDC);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        rv_timu_list.setLayoutManager(gridLayoutManager);
        rv_timu_list.setAdapter(dialogTiMuAdapter);
        dialogTiMuAdapter.setmOnItemClickLinstener(onClickOK);
        // Pull-to-refresh and load-more are both switched off, yet the loading listener is still
        // attached on the next lines.
        rv_timu_list.setPullRefreshEnabled(false);
        rv_timu_list.setLoadingMoreEnabled(false);
        rv_timu_list.setLoadingListener(loadingListener);
        LinearLayout ll_duicui = findViewById(R.id.ll_duicui);
        iv_dsc = findViewById(R.id.iv_dsc);
        tv_dsc = findViewById(R.id.tv_dsc);
        // This applies an isStore value that was set before the dialog was created.
        if (isStore == 0) {
            iv_dsc.setImageResource(R.mipmap.icon_star_u);
        } else {
            iv_dsc.setImageResource(R.mipmap.icon_star_s);
        }
        // INVISIBLE rather than GONE keeps the space of the counts and the star reserved, so the
        // rest of the layout does not move when they are hidden.
        if (showDC) {
            ll_duicui.setVisibility(View.VISIBLE);
            iv_dsc.setVisibility(View.VISIBLE);
            tv_dsc.setVisibility(View.VISIBLE);
        } else {
            ll_duicui.setVisibility(View.INVISIBLE);
            iv_dsc.setVisibility(View.INVISIBLE);
            tv_dsc.setVisibility(View.INVISIBLE);
        }

        iv_dsc.setOnClickListener(onClickSC);;
        tv_dduinum = findViewById(R.id.tv_dduinum);
        tv_dduinum.setText("" + duinum);
        tv_dcuonum = findViewById(R.id.tv_dcuonum);
        tv_dcuonum.setText("" + cuonum);
        tv_dtnum = findViewById(R.id.tv_dtnum);
        // For example, chooseIndex 4 with zonnum 20 shows "5" here and "/20" beside it.
        tv_dtnum.setText("" + (chooseIndex + 1));
        tv_znum = findViewById(R.id.tv_znum);
        tv_znum.setText("/" + zonnum);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        LinearLayout ll_close = findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//取消弹出框
            }
        });
        // Zero decor padding and MATCH_PARENT width let the sheet span the screen. The transparent
        // decor lets the layout's own background show, and BOTTOM gravity docks the sheet at the
        // lower edge.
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
     * Replaces the list; once the view exists the adapter is handed the new list and redrawn.
     */
    public void setmList(List<QuestionListBean> mList) {
        this.mList = mList;
        if (dialogTiMuAdapter != null) {
            dialogTiMuAdapter.setmList(mList);
            dialogTiMuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This needs onCreate to have run, because it uses tv_dtnum and the adapter without null
     * checks. The adapter is given the index and redrawn so its highlight follows.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
        tv_dtnum.setText("" + (chooseIndex + 1));
        dialogTiMuAdapter.setChooseIndex(chooseIndex);
        dialogTiMuAdapter.notifyDataSetChanged();
    }

    /**
     * Like setChooseIndex, this expects iv_dsc to exist, which means the dialog must already be
     * created.
     */
    public void setIsStore(int isStore) {
        this.isStore = isStore;
        if(isStore==0){
            iv_dsc.setImageResource(R.mipmap.icon_star_u);
        }else{

            iv_dsc.setImageResource(R.mipmap.icon_star_s);
        }
    }

    /**
     * Before creation only the field is stored, and onCreate later writes it to the view; the same
     * applies to setCuonum and setZonnum.
     */
    public void setDuinum(int duinum) {
        this.duinum = duinum;
        if (tv_dduinum != null) {
            tv_dduinum.setText("" + duinum);
        }
    }

    public void setCuonum(int cuonum) {
        this.cuonum = cuonum;
        if (tv_dcuonum != null) {
            tv_dcuonum.setText("" + cuonum);
        }
    }

    public void setZonnum(int zonnum) {
        this.zonnum = zonnum;
        if (tv_znum != null) {
            tv_znum.setText("/" + zonnum);
        }
    }

    /**
     * Ends a running load-more on the list, and does nothing if the dialog was never created.
     */
    public void stopLoadMore() {
        if (rv_timu_list != null) {
            rv_timu_list.loadMoreComplete();
        }
    }
}
