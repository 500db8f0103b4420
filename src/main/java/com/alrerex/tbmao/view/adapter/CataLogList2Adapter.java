/*
 * Shows a numbered list of chapter titles from ZhangJieListBean items in a RecyclerView, using the
 * item_catalog row layout with its two time labels hidden. The list and an optional click listener
 * are held as fields. onBindViewHolder reads the item at the given position and wires a row click
 * that reports that position to the listener. setmList only swaps the list reference, so the
 * caller has to notify the adapter for rows to refresh.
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
import com.alrerex.tbmao.bean.getinfobean.ZhangJieListBean;

import java.util.List;

public class CataLogList2Adapter extends RecyclerView.Adapter<CataLogList2Adapter.CataLogViewHolder> {
    private List<ZhangJieListBean> mList;

    private Context mContext;
    private CataLogList2Adapter.OnItemClickLinstener mOnKeChengItemClickLinstener;

    public CataLogList2Adapter(Context context, List<ZhangJieListBean> list) {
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
        ZhangJieListBean zhangJieListBean = mList.get(position);

        // One-based numbers below 10 get a leading zero: position 0 shows "01", position 9 shows
        // "10" and position 120 shows "121".
        holder.tv_index.setText((position + 1) < 10 ? "0" + (position + 1) : (position + 1) + "");
        holder.tv_title.setText(zhangJieListBean.getChapterTitle());

        // The shared row layout also has watched and total time labels. This list has no
        // durations, so both labels are removed from the layout rather than left blank.
        holder.tv_gktime.setVisibility(View.GONE);
        holder.tv_ztime.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // Passes the position captured when this row was bound; nothing is sent when
                    // no listener is set.
                    mOnKeChengItemClickLinstener.onCataLogItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onKeChengItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = onKeChengItemClickLinstener;
    }

    public void setmList(List<ZhangJieListBean> list) {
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
