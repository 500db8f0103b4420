/*
 * Binds course records into cards with a top-rounded cover loaded through GlideUtils, the title, a
 * lecturer line and a learner count. A tap passes the position through onFreeItemClick. The list
 * may be null, and setmList replaces it without notifying the adapter, so the caller must refresh
 * the view.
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
import com.alrerex.tbmao.view.widgets.customview.TopRoundImageView;

import java.util.List;

public class FreeClassRecycleAdapter extends RecyclerView.Adapter<FreeClassRecycleAdapter.FreeClassViewHolder> {

    private Context mContext;
    /**
     * A null list is allowed, and getItemCount then reports no items.
     */
    private List<CourseListBean.RecordsBean> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public FreeClassRecycleAdapter(Context mContext, List<CourseListBean.RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public FreeClassRecycleAdapter.FreeClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FreeClassRecycleAdapter.FreeClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycle_free_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FreeClassRecycleAdapter.FreeClassViewHolder holder, final int position) {
        CourseListBean.RecordsBean bean = mList.get(position);
        GlideUtils.load(mContext, bean.getCoverImg(), holder.iv_head);
        holder.tv_title.setText(bean.getTitle());
        // The text is built by string concatenation. Expert name "张" gives "讲师：张", and a null name
        // gives "讲师：null".
        holder.tv_name.setText("讲师：" + bean.getExpertName());
        // For example, a read count of 120 gives "120人在学". The value is whatever getReadNum
        // returns, turned into text by concatenation.
        holder.tv_number.setText(bean.getReadNum() + "人在学");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set or cleared at any time, because it is checked on each
                // tap and not at bind.
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onFreeItemClick(position);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static
    class FreeClassViewHolder extends RecyclerView.ViewHolder {
        /**
         * The cover uses the project's TopRoundImageView type, so the layout's iv_head must be
         * that view, or the cast fails when the holder is created.
         */
        private final TopRoundImageView iv_head;
        private final TextView tv_title,tv_name,tv_number;

        public FreeClassViewHolder(@NonNull View view) {
            super(view);
            iv_head = (TopRoundImageView) view.findViewById(R.id.iv_head);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
        }
    }

    public interface OnItemClickLinstener {
        void onFreeItemClick(int ppos);
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mOnKeChengItemClickLinstener = linstener;
    }

    public void setmList(List<CourseListBean.RecordsBean> mList) {
        this.mList = mList;
    }
}
