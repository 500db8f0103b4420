/*
 * Fills a ranked course list. Each row shows a cover image loaded through GlideUtils, the title,
 * the expert name and the read count with fixed text around them, and a rank label worked out from
 * the row's position. The list is held by reference and read on every bind. A tap on a row hands
 * that row's position to the optional click listener.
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
import com.alrerex.tbmao.bean.getinfobean.Top10CrouseBean;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class Top10ClassRecycleAdapter extends RecyclerView.Adapter<Top10ClassRecycleAdapter.SelectClassViewHolder> {

    private Context mContext;
    private List<Top10CrouseBean> mList;
    /**
     * Optional; while null, row taps do nothing.
     */
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public Top10ClassRecycleAdapter(Context mContext, List<Top10CrouseBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @NonNull
    @Override
    public SelectClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycle_top10_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectClassViewHolder holder, int position) {
        Top10CrouseBean bean = mList.get(position);
        GlideUtils.load(mContext,bean.getCoverImg(),holder.riv_head);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_name.setText("讲师："+bean.getExpertName());
        holder.tv_number.setText(bean.getReadNum()+"人在学");
        // The rank is the zero-based position plus one, so position 0 shows "No.1" and position 9
        // shows "No.10".
        holder.tv_no.setText("No."+(position+1));
        // The position is the one captured at bind time. The null check runs on each tap, so a
        // listener set after binding still gets clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener!=null){
                    mOnKeChengItemClickLinstener.onTop10ItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return mList == null ? 0 : mList.size();
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onKeChengItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = onKeChengItemClickLinstener;
    }

    /**
     * Only swaps the reference; rows on screen change after the caller notifies the adapter.
     */
    public void setmList(List<Top10CrouseBean> mList) {
        this.mList = mList;
    }


    static class SelectClassViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name,tv_number,tv_title,tv_no;
        private final RoundRectImageView riv_head;
        public SelectClassViewHolder(@NonNull View itemView) {
            super(itemView);

            riv_head=itemView.findViewById(R.id.riv_head);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_number=itemView.findViewById(R.id.tv_number);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_no=itemView.findViewById(R.id.tv_no);
        }

    }


    /**
     * The host implements this to react to a tap; the argument is the tapped row's position.
     */
    public interface OnItemClickLinstener {
        void onTop10ItemClick(int positon);
    }
}
