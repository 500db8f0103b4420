/*
 * Renders DomainListBean names as pill-shaped labels inside a Flexbox-laid-out RecyclerView,
 * picking a selected or unselected style from each item's isCheck flag. Taps on a label are
 * forwarded, with the view and the position, to a com.events OnItemClickListener. The adapter
 * never changes isCheck itself, so the caller updates the items and refreshes the list. setmList
 * replaces the list reference without notifying.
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

import com.events.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;

import java.util.ArrayList;
import java.util.List;

public class ChangeLableAdapter extends RecyclerView.Adapter<ChangeLableAdapter.ChangeLableViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setmList is called.
     */
    private List<DomainListBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private List<String> userList = new ArrayList();

    public ChangeLableAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ChangeLableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChangeLableViewHolder userHolder = new ChangeLableViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_industry_text, parent, false));
        return userHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeLableViewHolder holder, final int position) {
        // The params are only of this type under a FlexboxLayoutManager. A flex grow of 1 lets
        // each label stretch to share the leftover space in its line, and under any other layout
        // manager this step is skipped.
        if (holder.tv_cont.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams layoutParams =
                    (FlexboxLayoutManager.LayoutParams) holder.tv_cont.getLayoutParams();
            layoutParams.setFlexGrow(1.0f);
        }

        // Both branches set the text colour and the background, so a recycled view never keeps the
        // previous item's selection style.
        if (mList.get(position).isCheck()) {
            holder.tv_cont.setTextColor(Color.parseColor("#EC6941"));
            holder.tv_cont.setBackgroundResource(R.drawable.shape_50dp_r_fbe2da);
        } else {
            holder.tv_cont.setTextColor(Color.parseColor("#999999"));
            holder.tv_cont.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
        }

        holder.tv_cont.setText(mList.get(position).getName());

        holder.tv_cont.setOnClickListener(new View.OnClickListener() {//注册点击事件
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The clicked label view is passed along with the position captured at bind
                    // time.
                    onItemClickListener.onItemClick(v, position);//将点击事件回调到用户实现的abstract方法中
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<DomainListBean> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }

    public class ChangeLableViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_cont;

        public ChangeLableViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_cont = itemView.findViewById(R.id.tv_cont);
        }
    }
}
