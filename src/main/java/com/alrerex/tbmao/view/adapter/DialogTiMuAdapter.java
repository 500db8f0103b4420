/*
 * Shows each question as a numbered cell whose text colour and background come from two inputs:
 * whether it is the chosen index, and then either its right/wrong status (when showDC is true) or
 * whether the user has picked an option. A tap passes the cell's position to the listener
 * registered through setmOnItemClickLinstener. The caller owns the list and the chosen index.
 * setmList and setChooseIndex only store their values and do not notify the adapter, so the caller
 * must trigger a rebind before the new state appears.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.util.StringUtils;

import java.util.List;

public class DialogTiMuAdapter extends RecyclerView.Adapter<DialogTiMuAdapter.DialogTiMuViewHolder> {

    private Context mContext;
    private List<QuestionListBean> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;
    /**
     * Fixed at construction. It selects the styling mode: true colours cells by getDuicuoStute,
     * false only by whether userOptionNo is filled.
     */
    private boolean showDC;
    /**
     * The cell at this position gets the blue outline style, which overrides any answer status. It
     * starts at 0, so the first question is highlighted until the caller changes it. It is not
     * range-checked, so an out-of-range value highlights no cell.
     */
    private int chooseIndex = 0;//选中

    public DialogTiMuAdapter(Context mContext, List<QuestionListBean> mList, boolean showDC) {
        this.mContext = mContext;
        this.mList = mList;
        this.showDC = showDC;
    }

    @NonNull
    @Override
    public DialogTiMuAdapter.DialogTiMuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DialogTiMuAdapter.DialogTiMuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_timu_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DialogTiMuAdapter.DialogTiMuViewHolder holder, final int position) {
        QuestionListBean bean = mList.get(position);
        // The label is 1-based: position 0 shows "1", position 9 shows "10".
        holder.tv_index.setText((position + 1) + "");

        int DuiCuoStute = bean.getDuicuoStute();
        String userOptionNo = bean.getUserOptionNo();//用户选项

        if (showDC) {
            //在该页面要显示答案
            if (chooseIndex == position) {//当前选择的
                holder.tv_index.setTextColor(Color.parseColor("#4A679E"));
                holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_4a679e);
            } else {
                // Status 1 is drawn as correct and 2 as wrong. Any other value, for example 0,
                // falls through to the not-done style.
                if (DuiCuoStute == 1) {
                    //正确
                    holder.tv_index.setTextColor(Color.parseColor("#00964A"));
                    holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_e1f2ea);
                } else if (DuiCuoStute == 2) {
                    //错误
                    holder.tv_index.setTextColor(Color.parseColor("#D93D25"));
                    holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_fae8e5);
                } else {
                    //未做
                    holder.tv_index.setTextColor(Color.parseColor("#999999"));
                    holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                }
            }
        } else {
            //在其他页面不显示答案
            if (chooseIndex == position) {//当前选择的
                holder.tv_index.setTextColor(Color.parseColor("#4A679E"));
                holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_4a679e);
            } else {
                // Here any non-empty userOptionNo counts as done, whether or not the answer is
                // correct. Empty or null, as StringUtils.isEmpty judges it, counts as not done.
                if (StringUtils.isEmpty(userOptionNo)) {
                    //未做
                    holder.tv_index.setTextColor(Color.parseColor("#999999"));
                    holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                } else {
                    //已做
                    holder.tv_index.setTextColor(Color.parseColor("#50669a"));
                    holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_dce1eb);
                }
            }
        }
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. The position passed is the one captured when this holder was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onTiMuItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder, which calls mList.get without a null
        // check, is never reached.
        return mList == null ? 0 : mList.size();
    }

    static
    class DialogTiMuViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_index;

        public DialogTiMuViewHolder(@NonNull View view) {
            super(view);
            tv_index = (TextView) view.findViewById(R.id.tv_index);
        }
    }

    public interface OnItemClickLinstener {
        void onTiMuItemClick(int ppos);
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mOnKeChengItemClickLinstener = linstener;
    }

    public void setmList(List<QuestionListBean> mList) {
        this.mList = mList;
    }

    /**
     * Only the field changes. The old and new cells keep their old look until the adapter is
     * notified to rebind them.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }
}
