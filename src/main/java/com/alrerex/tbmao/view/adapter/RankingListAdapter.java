/*
 * Shows ranking entries as rows with a rank number, avatar, nickname and best score, and reports
 * row taps to a listener. The hosting screen supplies the list through the constructor or setmList
 * and registers a listener with setmOnItemClickLinstener. onBindViewHolder reads both fields each
 * time a row is bound, and the listener field is checked at tap time, so a listener set after
 * binding still applies to later taps.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.RankingListBean;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;

import java.util.List;

/**
 * 排行榜
 */
public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.RankingListViewHolder> {


    private Context mContext;
    /**
     * Entries are shown in list order. This may be null, in which case getItemCount reports no
     * rows.
     */
    private List<RankingListBean> mList;
    /**
     * Null until setmOnItemClickLinstener is called; taps are ignored while it is null.
     */
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public RankingListAdapter(Context context, List<RankingListBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RankingListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankingListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ranking_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankingListViewHolder holder, int position) {
        RankingListBean rankingListBean = mList.get(position);
        // Rank labels are offset by four from the list index, so the first entry (position 0)
        // shows "4" and the third shows "6".
        holder.tv_number.setText((position + 4) + "");
        GlideUtils.loadHead(mContext, rankingListBean.getPhoto(), holder.civ_head);
        holder.tv_name.setText(rankingListBean.getNickName());
        // The score sits between a fixed Chinese label prefix and a unit suffix.
        holder.tv_defne.setText("最高得分: " + rankingListBean.getScore() + "分");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // Passes the adapter position, which indexes mList, not the displayed rank
                    // (position 0 is labelled 4).
                    mOnKeChengItemClickLinstener.onTop10ItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }


    static class RankingListViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_number;
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_defne;

        public RankingListViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_defne = itemView.findViewById(R.id.tv_defne);
        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener {
        void onTop10ItemClick(int index);
    }

    /**
     * Only replaces the reference; rows already on screen change only after the caller notifies
     * the adapter.
     */
    public void setmList(List<RankingListBean> mList) {
        this.mList = mList;
    }


}
