/*
 * Lists the lessons of a course, one row each, with a two-digit index, a title, the time already
 * watched and the total time. Rows whose watched time is zero show a grey "not watched" label.
 * Other rows show the watched minutes in a blue-grey colour. Row taps go to one callback with the
 * row's position. The list comes from the constructor or setmList and is read on each bind.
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

public class HourCataLogListAdapter extends RecyclerView.Adapter<HourCataLogListAdapter.CataLogViewHolder> {

    private Context mContext;

    private List<ClassJieListBean.RecordsBean> mList;


    /**
     * Tap callback carrying the position captured when the row was last bound.
     */
    public interface OnItemClickLinstener {
        void onCataLogItemClick(int position);
    }

    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public HourCataLogListAdapter(Context context, List<ClassJieListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public CataLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CataLogViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hour_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CataLogViewHolder holder, int position) {
        // The index is position + 1, zero-padded below 10: position 0 shows "01", position 8 shows
        // "09", position 9 shows "10", and position 99 shows "100" with no padding.
        ClassJieListBean.RecordsBean recordsBean = mList.get(position);


        //序列
        holder.tv_index.setText((position + 1) < 10 ? ("0"+(position + 1)) : (position + 1+""));
        //专题名称
        holder.tv_title.setText(recordsBean.getTitle());
        //查看时间
        if (recordsBean.getLengthOfTimeMine()==0){
            // A watched time of exactly 0 counts as not watched. Both the text and its colour are
            // set in each branch, because a recycled row may still hold the other branch's values.
            holder.tv_gktime.setText( "未观看");
            holder.tv_gktime.setTextColor(Color.parseColor("#999999"));
        }else {
            // Watched and total times both pass through DateUtil.GetMinutes, so they are shown in
            // the same converted unit.
            holder.tv_gktime.setText("已观看" + DateUtil.GetMinutes(recordsBean.getLengthOfTimeMine()) + "分钟");
            holder.tv_gktime.setTextColor(Color.parseColor("#4A679E"));
        }
        //总时间

        holder.tv_ztime.setText(DateUtil.GetMinutes(recordsBean.getLengthOfTime()) + "分钟");

        // Replaced on every bind so a recycled row reports its current position; taps do nothing
        // without a listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onCataLogItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return mList == null ? 0 : mList.size();
    }


    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    /**
     * Swaps the reference only; call a notify method to redraw.
     */
    public void setmList(List<ClassJieListBean.RecordsBean> mList) {
        this.mList = mList;
    }

    static class CataLogViewHolder extends RecyclerView.ViewHolder {
        //序列
        private final TextView tv_index;

        //专题名称
        private final TextView tv_title;

        //看过时间
        private final TextView tv_gktime;

        //总时间
        private final TextView tv_ztime;

        public CataLogViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_gktime = itemView.findViewById(R.id.tv_gktime);
            tv_ztime = itemView.findViewById(R.id.tv_ztime);
        }
    }
}
