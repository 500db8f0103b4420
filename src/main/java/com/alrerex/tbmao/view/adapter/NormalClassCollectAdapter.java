/*
 * Shows collected courses as rows with a cover, a title, the lecturer and a learner count, and can
 * add a selection icon to each row. RecyclerView inflates rows in onCreateViewHolder and fills
 * them in onBindViewHolder, which reads the record's check state to pick the icon image.
 * setShowSelect toggles selection mode, and setmList swaps the data. Both need a later notify call
 * before rows change.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class NormalClassCollectAdapter extends RecyclerView.Adapter<NormalClassCollectAdapter.NormalClassCollectViewHolder> {

    private Context mContext;
    //数据源
    private List<CourseListBean.RecordsBean> mList;

    //item点击事件
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    //是否显示checkbox
    private boolean isShowSelect = false;

    /**
     * The selection icons start hidden, whatever state a previous use of the class left.
     */
    public NormalClassCollectAdapter(Context context, List<CourseListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
        isShowSelect = false;
    }


    @NonNull
    @Override
    public NormalClassCollectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_normal_class, parent, false);
        return new NormalClassCollectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NormalClassCollectViewHolder holder, int position) {
        CourseListBean.RecordsBean bean = mList.get(position);
        GlideUtils.load(mContext,bean.getCoverImg(),holder.riv_head);
        holder.tv_title.setText(bean.getTitle());
        // For example, an expert name "A" is shown as "讲师：A", and a read count of 35 as "35人在学".
        holder.tv_name.setText("讲师："+bean.getExpertName());
        holder.tv_number.setText(bean.getReadNum()+"人在学");

        //设置是否显示checkbox
        if (isShowSelect) {
            holder.iv_select.setVisibility(View.VISIBLE);
            // The record carries its own check flag, so selection survives scrolling and
            // recycling; the listener changes the flag and then rebinds.
            if (bean.isCheck()) {
                holder.iv_select.setImageResource(R.mipmap.icon_select_s);
            } else {
                holder.iv_select.setImageResource(R.mipmap.icon_select_u);
            }
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        //设置item、checkbox点击事件
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // The icon and the row send the same position to one callback, so the listener
                    // compares the view to tell a tap on the icon from a tap on the row.
                    mOnKeChengItemClickLinstener.onItemClick(view, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never reads from it.
        return mList == null ? 0 : mList.size();
    }


    static class NormalClassCollectViewHolder extends RecyclerView.ViewHolder {
        private final RoundRectImageView riv_head;
        private final TextView tv_title;
        private final TextView tv_name;
        private final TextView tv_number;
        private final ImageView iv_select;

        public NormalClassCollectViewHolder(@NonNull View itemView) {
            super(itemView);
            riv_head = itemView.findViewById(R.id.riv_head);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);
            iv_select = itemView.findViewById(R.id.iv_select);

        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public void setmList(List<CourseListBean.RecordsBean> list) {
        // Only the reference changes here, so the caller must notify the adapter afterwards.
        mList = list;
    }

    public interface OnItemClickLinstener {
        void onItemClick(View view, int position);
    }

    //设置显示checkbox
    public void setShowSelect() {
        // Each call flips the mode, so callers that want a fixed state must track how often they
        // have called it.
        isShowSelect = !isShowSelect;
    }
}
