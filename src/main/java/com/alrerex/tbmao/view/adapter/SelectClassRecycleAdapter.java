/*
 * Lists course records with a cover image, title, lecturer line and a read/learn count, and
 * reports taps by position. Whether a course has a lecturer name decides both the visibility of
 * that line and the wording of the count, so onBindViewHolder sets the two together. The listener
 * and list are set from outside through the setters, as in the other list adapters.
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
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class SelectClassRecycleAdapter extends RecyclerView.Adapter<SelectClassRecycleAdapter.SelectClassViewHolder> {


    private Context mContext;
    private List<CourseListBean.RecordsBean> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public SelectClassRecycleAdapter(Context context, List<CourseListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public SelectClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycle_select_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectClassViewHolder holder, int position) {
        CourseListBean.RecordsBean recordsBean = mList.get(position);
        // Cover image loading goes through GlideUtils into the rounded image view.
        GlideUtils.load(mContext, recordsBean.getCoverImg(), holder.riv_head);
        holder.tv_title.setText(recordsBean.getTitle());
        // With no lecturer name the lecturer line is hidden with INVISIBLE, which keeps the space
        // it occupies in the layout, and the count uses the "read" suffix. Otherwise the line is
        // shown and the count uses the "learning" suffix. For example, readNum 120 without a
        // lecturer shows "120" followed by the read suffix.
        if (StringUtils.isEmpty(recordsBean.getExpertName())) {
            holder.tv_name.setVisibility(View.INVISIBLE);
            holder.tv_number.setText(recordsBean.getReadNum() + "人阅读");
        } else {
            // VISIBLE is set explicitly because a recycled holder may have been hidden while
            // showing an earlier course without a lecturer.
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_number.setText(recordsBean.getReadNum() + "人在学");
        }
        // The text is set in both cases; when hidden, the view still holds the label prefix plus
        // the empty or null name.
        holder.tv_name.setText("讲师：" + recordsBean.getExpertName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // Reports the bound position; the listener maps it back to mList.
                    mOnKeChengItemClickLinstener.onSelectItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }


    static class SelectClassViewHolder extends RecyclerView.ViewHolder {

        private final RoundRectImageView riv_head;
        private final TextView tv_title;
        private final TextView tv_name;
        private final TextView tv_number;

        public SelectClassViewHolder(@NonNull View itemView) {
            super(itemView);
            riv_head = itemView.findViewById(R.id.riv_head);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener {
        void onSelectItemClick(int index);
    }

    /**
     * Replaces the reference only; notify the adapter afterwards so visible rows are rebound.
     */
    public void setmList(List<CourseListBean.RecordsBean> mList) {
        this.mList = mList;
    }


}
