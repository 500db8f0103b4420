/*
 * Lists the messages inside one category. Each record fills an item_message_detail row with its
 * formatted creation time, title and content. A button appears only for records that carry a
 * target id, and its taps are forwarded with the bound position to the listener set through
 * setmOnItemClickLinstener.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.MessageInfoListBean;
import com.alrerex.tbmao.util.DateUtil;

import java.util.List;

/**
 * 描述 消息详情适配器
 */
public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.MessageDetailViewHolder> {

    private Context mContext;
    private List<MessageInfoListBean.RecordsBean> mList;


    public MessageDetailAdapter(Context mContext, List<MessageInfoListBean.RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public MessageDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageDetailViewHolder holder, final int position) {
        final MessageInfoListBean.RecordsBean bean = mList.get(position);

        holder.tv_time.setText(DateUtil.format(bean.getCreateTime()));
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());

        // A target id of 0 removes the button from the layout, and any other value shows it. A
        // GONE view receives no taps, so the listener below fires only on rows that have a target.
        if (bean.getTargetId() == 0) {
            holder.tv_bt.setVisibility(View.GONE);
        }else {
            holder.tv_bt.setVisibility(View.VISIBLE);
        }

        // The listener is set on every bind, whether the button is shown or hidden, so it always
        // carries this row's current position.
        holder.tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnKeChengItemClickLinstener) {
                    // Only the index is passed on, so the receiver must read the record, including
                    // its target id, from its own list.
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




    static class MessageDetailViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time;
        private final TextView tv_title;
        private final TextView tv_content;
        private final TextView tv_bt;

        public MessageDetailViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_bt = itemView.findViewById(R.id.tv_bt);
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
    public void setmList(List<MessageInfoListBean.RecordsBean> list) {
        this.mList = list;
    }
}
