/*
 * Lists the user's feedback entries. Each row shows a status label, the submission time and the
 * content, plus a reply section with the reply time and text. Status 3 is the only value treated
 * as replied, and only then is the reply section shown. A tap passes the row's position through
 * onTop10ItemClick. setmList replaces the list without notifying the adapter.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.MyFeedBackListBean;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.FeedBackViewHolder> {
    private Context mContext;
    private List<MyFeedBackListBean> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public FeedBackAdapter(Context mContext, List<MyFeedBackListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public FeedBackAdapter.FeedBackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedBackAdapter.FeedBackViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackAdapter.FeedBackViewHolder holder, final int position) {
        MyFeedBackListBean bean = mList.get(position);
        // Status 3 gives a green "已回复" label and shows ll_hf. Every other status, including
        // unexpected values, gives an orange "待回复" label and hides ll_hf.
        if (bean.getStatus() == 3) {
            holder.tv_stute.setText("已回复");
            holder.tv_stute.setTextColor(Color.parseColor("#009944"));
            holder.ll_hf.setVisibility(View.VISIBLE);
        } else {
            holder.tv_stute.setText("待回复");
            holder.tv_stute.setTextColor(Color.parseColor("#FD9F25"));
            holder.ll_hf.setVisibility(View.GONE);
        }
        // The reply time and remark are written even for pending entries. They simply stay unseen
        // while ll_hf is GONE.
        holder.tv_fbtime.setText(bean.getCreateTime());
        holder.tv_title.setText(bean.getContent());
        holder.tv_hftime.setText(bean.getUpdateTime());
        holder.tv_content.setText(bean.getRemark());

        // The listener is checked when the tap happens, so taps before setmOnItemClickLinstener is
        // called do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onTop10ItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so bind never calls get on null.
        return mList == null ? 0 : mList.size();
    }

    static
    class FeedBackViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_stute, tv_fbtime, tv_title, tv_hftime, tv_content;
        private final LinearLayout ll_hf;//回复列表
        public FeedBackViewHolder(@NonNull View view) {
            super(view);
            tv_stute = (TextView) view.findViewById(R.id.tv_stute);
            tv_fbtime = (TextView) view.findViewById(R.id.tv_fbtime);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_hftime = (TextView) view.findViewById(R.id.tv_hftime);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            ll_hf = (LinearLayout) view.findViewById(R.id.ll_hf);
        }
    }

    public interface OnItemClickLinstener {
        void onTop10ItemClick(int ppos);
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mOnKeChengItemClickLinstener = linstener;
    }

    public void setmList(List<MyFeedBackListBean> mList) {
        this.mList = mList;
    }
}
