/*
 * Shows chapter entries as plain rows, each holding the entry's course name. A row tap is
 * forwarded, with its view and position, to an optional listener. The list starts empty and is
 * replaced wholesale through setmList.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.ZhangJieListBean;

import java.util.ArrayList;
import java.util.List;

public class ZhangJieAdapter extends RecyclerView.Adapter<ZhangJieAdapter.ZhangJieViewHoder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is set.
     */
    private List<ZhangJieListBean> mList = new ArrayList<>();
    private Context mContext;

    public ZhangJieAdapter(Context context) {
        this.mContext = context;
    }

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ZhangJieViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent so that the layout params come from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhangjie, parent, false);
        ZhangJieViewHoder zhangJieHolder = new ZhangJieViewHoder(view);
        return zhangJieHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ZhangJieViewHoder hoder, final int position) {
        ZhangJieListBean bean = mList.get(position);
        hoder.tv_title.setText(bean.getCourseName());
        // The listener is null-checked at tap time, so one set after binding still receives
        // clicks. The position passed is the one captured at bind.
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // Calls size() with no null check, so setmList must never be given null.
        return mList.size();
    }

    /**
     * Only swaps the reference; rows change after the caller notifies the adapter.
     */
    public void setmList(List<ZhangJieListBean> mList) {
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ZhangJieViewHoder extends RecyclerView.ViewHolder {

        private final TextView tv_title, tv_cont;

        public ZhangJieViewHoder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_cont = itemView.findViewById(R.id.tv_cont);
        }
    }

}
