/*
 * Shows course records as cards with a cover image, a lecturer line, a learner count and a title,
 * and passes card taps to one registered listener by row position. The list comes from the
 * constructor or from setmList and is read on every bind, so the adapter shares the caller's list
 * rather than holding its own copy. Each card is inflated from one layout, its child views are
 * found once in the holder, and they are refilled on every bind.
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
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class GoodClassRecycleAdapter extends RecyclerView.Adapter<GoodClassRecycleAdapter.SelectClassViewHolder> {

    private Context mContext;

    private List<CourseListBean.RecordsBean> mList;

    /**
     * Callback for card taps; the position passed is the one the row had when it was last bound.
     */
    public interface OnItemClickLinstener {
        void onGoodClassItemClick(int position);
    }

    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public GoodClassRecycleAdapter(Context context, List<CourseListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public SelectClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context and attachToRoot false, so the parent only supplies
        // layout params and RecyclerView does the attaching itself.
        return new SelectClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycle_good_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectClassViewHolder holder, int position) {
        // The list must hold at least getItemCount entries for this lookup to succeed. The
        // lecturer and learner-count lines are built by string concatenation, so a null name or
        // count shows as the text "null".
        CourseListBean.RecordsBean recordsBean = mList.get(position);
        //封面
        GlideUtils.load(mContext, recordsBean.getCoverImg(), holder.riv_bg);
        //老师名称
        holder.tv_name.setText("讲师: " + recordsBean.getExpertName());
        //学习人数
        holder.tv_xunnum.setText(recordsBean.getReadNum() + "人在学");
        //标题
        holder.tv_title.setText(recordsBean.getTitle());


        // A fresh listener replaces the old one on each bind, so a recycled card reports the
        // position of the record it now shows; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onGoodClassItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before data arrives.
        return mList == null ? 0 : mList.size();
    }


    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller notifies the adapter.
     */
    public void setmList(List<CourseListBean.RecordsBean> mList) {
        this.mList = mList;
    }

    static class SelectClassViewHolder extends RecyclerView.ViewHolder {
        //封面
        private final RoundRectImageView riv_bg;
        private final TextView tv_name;
        private final TextView tv_xunnum;
        private final TextView tv_title;

        public SelectClassViewHolder(@NonNull View itemView) {
            super(itemView);
            riv_bg = itemView.findViewById(R.id.riv_bg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_xunnum = itemView.findViewById(R.id.tv_xunnum);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
