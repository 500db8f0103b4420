/*
 * Shows message categories in a RecyclerView. Each record binds to an item_message row with an
 * icon picked by type, a type name, the latest title, a formatted creation time and an unread
 * badge. Row taps are forwarded with the bound position to the listener set through
 * setmOnItemClickLinstener; with no listener set, a tap does nothing.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.MessageListBean;
import com.alrerex.tbmao.util.DateUtil;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;

import java.util.List;

/**
 * 描述 消息列表适配器
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private Context mContext;
    private List<MessageListBean.RecordsBean> mList;


    public MessageAdapter(Context mContext, List<MessageListBean.RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final int position) {
        final MessageListBean.RecordsBean bean = mList.get(position);

        // Types 1 and 2 each get their own fixed icon. For any other type the head image is not
        // set in this method.
        if (bean.getTypeId() == 1) {
            holder.civ_head.setImageResource(R.mipmap.icon_xitongxiaoxi);
        }else if (bean.getTypeId() == 2){
            holder.civ_head.setImageResource(R.mipmap.icon_kaoshitongzhi);
        }else {
            holder.tv_name.setText("消息名称");
        }

        holder.tv_time.setText(DateUtil.format(bean.getCreateTime()));
        holder.tv_content.setText(bean.getTitle());
        // This runs after the type branch, so the row's name always ends up as the record's type
        // name.
        holder.tv_name.setText(bean.getTypeName());
        holder.tv_number.setText(""+bean.getNotReadNum());
        // The badge shows the unread count as text and is hidden when the count is zero. A count
        // of 3 shows "3"; a count of 0 removes the badge from the layout.
        if (bean.getNotReadNum() == 0) {
            holder.tv_number.setVisibility(View.GONE);
        }else {
            holder.tv_number.setVisibility(View.VISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnKeChengItemClickLinstener) {
                    // Reports the position captured at bind time; the receiver looks up the record
                    // in its own list.
                    mOnKeChengItemClickLinstener.onMessageItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mList == null ? 0 : mList.size();
    }




    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_content;
        private final TextView tv_time;
        private final TextView tv_number;

        public MessageViewHolder(View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }


    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public interface OnItemClickLinstener {
        void onMessageItemClick(int index);
    }

    /**
     * Only swaps the list reference; no change notification is sent from here.
     */
    public void setmList(List<MessageListBean.RecordsBean> list) {
        this.mList = list;
    }
}
