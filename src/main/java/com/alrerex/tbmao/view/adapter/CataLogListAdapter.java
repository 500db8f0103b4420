/*
 * Lists course sections from ClassJieListBean.RecordsBean items. Each row shows a zero-padded
 * index, the title, how long the user has watched it and its total length. Both durations go
 * through DateUtil.GetMinutes before being shown with a minutes suffix. Row clicks are reported by
 * position to the optional OnItemClickLinstener, and setmList swaps the list reference without
 * notifying the adapter.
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
import com.alrerex.tbmao.bean.getinfobean.ClassJieListBean;
import com.alrerex.tbmao.util.DateUtil;

import java.util.List;

public class CataLogListAdapter extends RecyclerView.Adapter<CataLogListAdapter.CataLogViewHolder> {
    private List<ClassJieListBean.RecordsBean> mList;

    private Context mContext;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public CataLogListAdapter(Context context, List<ClassJieListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public CataLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CataLogViewHolder viewHolder = new CataLogViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_catalog, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CataLogViewHolder holder, int position) {
        ClassJieListBean.RecordsBean recordsBean = mList.get(position);

        // Same numbering as the chapter list: position 3 becomes "04" and position 10 becomes
        // "11".
        holder.tv_index.setText((position + 1) < 10 ? "0" + (position + 1) : (position + 1) + "");
        holder.tv_title.setText(recordsBean.getTitle());

        // A watched time of exactly zero shows the grey not-watched text, and any other value
        // shows the watched minutes in blue. Both branches set text and colour, so a recycled row
        // never keeps the previous item's look.
        if (recordsBean.getLengthOfTimeMine() == 0) {
            holder.tv_gktime.setText("未观看");
            holder.tv_gktime.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.tv_gktime.setText("已观看" + DateUtil.GetMinutes(recordsBean.getLengthOfTimeMine()) + "分钟");
            holder.tv_gktime.setTextColor(Color.parseColor("#4A679E"));
        }

        // The total length is shown for every row, whatever the watched state.
        holder.tv_ztime.setText(DateUtil.GetMinutes(recordsBean.getLengthOfTime()) + "分钟");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // The position is the one captured at bind time, not read again from the
                    // holder when the click happens.
                    mOnKeChengItemClickLinstener.onCataLogItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onKeChengItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = onKeChengItemClickLinstener;
    }

    public void setmList(List<ClassJieListBean.RecordsBean> list) {
        mList = list;
    }

    static class CataLogViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_index;
        private final TextView tv_title;
        private final TextView tv_gktime;
        private final TextView tv_ztime;

        public CataLogViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_gktime = itemView.findViewById(R.id.tv_gktime);
            tv_ztime = itemView.findViewById(R.id.tv_ztime);
        }
    }

    public interface OnItemClickLinstener {
        public void onCataLogItemClick(int chengjiPosition);
    }
}
