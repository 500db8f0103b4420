/*
 * Binds course records into cards with a rounded-rectangle cover loaded through GlideUtils, the
 * title, a lecturer line prefixed "讲师：" and a count suffixed "人在学". A tap on a card passes its
 * position through onFreeClassItemClick. setmList only swaps the list reference, so the caller
 * must refresh the adapter afterwards.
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

public class FreeClassRecycleAdapter2 extends RecyclerView.Adapter<FreeClassRecycleAdapter2.FreeClassViewHolder> {

    private Context mContext;
    /**
     * It can be null, for example when the constructor is passed null, and getItemCount then
     * treats it as empty.
     */
    private List<CourseListBean.RecordsBean> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public FreeClassRecycleAdapter2(Context mContext, List<CourseListBean.RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public FreeClassRecycleAdapter2.FreeClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FreeClassRecycleAdapter2.FreeClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycle_free_class2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FreeClassRecycleAdapter2.FreeClassViewHolder holder, final int position) {
        CourseListBean.RecordsBean bean = mList.get(position);
        // GlideUtils fills riv_head on every bind, so a recycled card shows the cover of the
        // course it is now bound to.
        GlideUtils.load(mContext, bean.getCoverImg(), holder.riv_head);
        holder.tv_title.setText(bean.getTitle());
        // Concatenation turns a null expert name into the literal text "null" after the prefix.
        holder.tv_name.setText("讲师：" + bean.getExpertName());
        // For example, a read count of 35 shows as "35人在学".
        holder.tv_number.setText(bean.getReadNum() + "人在学");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener registered does nothing. Otherwise the listener gets the
                // position captured at the last bind.
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onFreeClassItemClick(position);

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
         * The layout's riv_head must be a RoundRectImageView, since the constructor casts it to
         * that type.
         */
        private final RoundRectImageView riv_head;
        private final TextView tv_title,tv_name,tv_number;

        public FreeClassViewHolder(@NonNull View view) {
            super(view);
            riv_head = (RoundRectImageView) view.findViewById(R.id.riv_head);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
        }
    }

    public interface OnItemClickLinstener {
        void onFreeClassItemClick(int ppos);
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mOnKeChengItemClickLinstener = linstener;
    }

    public void setmList(List<CourseListBean.RecordsBean> mList) {
        this.mList = mList;
    }
}
