/*
 * Draws the answer options of one question as lettered rows that are always selectable and never
 * graded. For questions whose type is not 2, the row at chooseIndex is highlighted; for type 2,
 * each option's own check flag decides. Only the letter badge changes with selection, while the
 * option text stays grey. Every row reports taps by position to the listener, and the highlight
 * moves only after the caller updates chooseIndex or the flags and notifies the adapter.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;

import java.util.List;

public class TiMuRecycleAdapter2 extends RecyclerView.Adapter<TiMuRecycleAdapter2.TiMuViewHolder> {


    private Context mContext;
    private List<QuestionListBean.OptionListBean> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;
    private QuestionListBean mBean;
    /**
     * -1 matches no position, so nothing is highlighted until setChooseIndex is called.
     */
    private int chooseIndex = -1;
    private String type = "1";

    public TiMuRecycleAdapter2(Context context, List<QuestionListBean.OptionListBean> list, QuestionListBean bean) {
        mContext = context;
        mList = list;
        mBean = bean;
    }

    @NonNull
    @Override
    public TiMuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TiMuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_timu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TiMuViewHolder holder, int position) {
        QuestionListBean.OptionListBean optionListBean = mList.get(position);
        // 65 + position gives the option letter: position 0 is 'A' and position 3 is 'D'.
        holder.tv_index.setText((char) (65 + position) + "");
        holder.tv_cont.setText(optionListBean.getText());
        mBean.getUserOptionNo();

        // Non-type-2 questions highlight the single row at chooseIndex. Type 2 reads each option's
        // flag, which allows several highlighted rows.
        if (mBean.getType() != 2) {
            if (chooseIndex == position) {
                holder.tv_index.setTextColor(Color.WHITE);
                holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_4a679e);
                // Unlike the badge, the option text keeps the grey colour when selected.
                holder.tv_cont.setTextColor(Color.parseColor("#666666"));
            } else {
                holder.tv_index.setTextColor(Color.parseColor("#666666"));
                holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                holder.tv_cont.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            if (optionListBean.isCheck()) {
                holder.tv_index.setTextColor(Color.WHITE);
                holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_4a679e);
                holder.tv_cont.setTextColor(Color.parseColor("#666666"));
            } else {
                holder.tv_index.setTextColor(Color.parseColor("#666666"));
                holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                holder.tv_cont.setTextColor(Color.parseColor("#666666"));
            }
        }
        // Every row gets a listener whatever the answer state, so selection is never locked here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onTiMuItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }


    static class TiMuViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_index;
        private final TextView tv_cont;
        private final ImageView iv_dui;
        private final ImageView iv_cuo;

        public TiMuViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            iv_dui = itemView.findViewById(R.id.iv_dui);
            iv_cuo = itemView.findViewById(R.id.iv_cuo);
        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener {
        void onTiMuItemClick(int index);
    }

    public void setmList(List<QuestionListBean.OptionListBean> mList) {
        this.mList = mList;
    }

    /**
     * Stores the index only; rows repaint after the adapter is notified.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    /**
     * Gives back the last index set, or -1 if none has been set.
     */
    public int getChooseIndex() {
        return this.chooseIndex;
    }

    public void setType(String type) {
        this.type = type;
    }


}
