/*
 * Shows order records as rows: the item kind, a colour-coded payment status, a cover, a title, a
 * price and the formatted creation time. onCreateViewHolder inflates a row and caches its views,
 * and onBindViewHolder maps the record's string codes to labels and fills the row. A row click
 * sends its position to onOrderItemClick, and setmList swaps the data without redrawing.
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
import com.alrerex.tbmao.bean.getinfobean.OrderListBean;
import com.alrerex.tbmao.util.DateUtil;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    private Context mContext;
    //数据源
    private List<OrderListBean.RecordsBean> mList;

    //item点击事件
    private OnItemClickLinstener mOnKeChengItemClickLinstener;




    public OrderAdapter(Context context, List<OrderListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }


    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        OrderListBean.RecordsBean bean = mList.get(position);
        // equals is called on targetType itself, so a null value throws. Codes other than "1", "2"
        // and "3" leave the title as the recycled row last showed it.
        String targetType = bean.getTargetType();
        if (targetType.equals("1")){
            holder.tv_title.setText("课程");
        }else if (targetType.equals("2")){
            holder.tv_title.setText("考试");
        }else if (targetType.equals("3")){
            holder.tv_title.setText("题库");
        }
        String status = bean.getStatus();
        // Each status code sets both a label and a text colour parsed from a hex string. Other
        // codes keep the previous row's label and colour.
        if (status.equals("1")){
            holder.tv_stute.setText("未付款");
            holder.tv_stute.setTextColor(Color.parseColor("#D93D25"));
        }else if (status.equals("2")){
            holder.tv_stute.setText("已付款");
            holder.tv_stute.setTextColor(Color.parseColor("#FD9F25"));
        }else if (status.equals("3")){
            holder.tv_stute.setText("已取消");
            holder.tv_stute.setTextColor(Color.parseColor("#999999"));
        }

        GlideUtils.load(mContext,bean.getCoverImg(),holder.riv_head);
        holder.tv_content.setText(bean.getTitle());
        // For example, a price of 99 is shown as "¥99".
        holder.tv_price.setText("¥"+bean.getPrice());
        // The raw createTime is passed to DateUtil.format, and the string it returns is shown as
        // is.
        holder.tv_time.setText(DateUtil.format(bean.getCreateTime()));

        //设置item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onOrderItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so binding never reads from it.
        return mList == null ? 0 : mList.size();
    }


    static class OrderViewHolder extends RecyclerView.ViewHolder {
        private final RoundRectImageView riv_head;
        private final TextView tv_title;
        private final TextView tv_stute;
        private final TextView tv_content;
        private final TextView tv_price;
        private final TextView tv_time;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_stute = itemView.findViewById(R.id.tv_stute);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_time = itemView.findViewById(R.id.tv_time);
            riv_head = itemView.findViewById(R.id.riv_head);

        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public void setmList(List<OrderListBean.RecordsBean> list) {
        // Only the reference is replaced, so the caller must notify the adapter afterwards.
        mList = list;
    }

    public interface OnItemClickLinstener {
        void onOrderItemClick(int position);
    }

}
