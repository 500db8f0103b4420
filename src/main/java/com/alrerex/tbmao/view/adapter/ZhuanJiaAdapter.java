/*
 * Shows expert entries, each with a circular head photo loaded through GlideUtils.loadHead, a name
 * and a description. onBindViewHolder only fills views and attaches no tap handling. The list
 * starts empty and is swapped through setmList.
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
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ZhuanJiaAdapter extends RecyclerView.Adapter<ZhuanJiaAdapter.ZhuanJiaViewHolder> {

    /**
     * Empty at construction, so no rows show until setmList is called.
     */
    private List<ClassDetailBean.ZhuanjiaBean> mList = new ArrayList<>();
    private Context mContext;

    public ZhuanJiaAdapter(Context context) {
        this.mContext = context;
    }

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ZhuanJiaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZhuanJiaViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zhuanjia, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ZhuanJiaViewHolder holder, int position) {
        ClassDetailBean.ZhuanjiaBean bean = mList.get(position);
        GlideUtils.loadHead(mContext, bean.getPhoto(), holder.civ_head);
        holder.tv_name.setText(bean.getName());
        holder.tv_jj.setText(bean.getDescription());
    }

    @Override
    public int getItemCount() {
        // No null check here, so setmList must always receive a non-null list.
        return mList.size();
    }


    /**
     * Holds the three row views, looked up once per inflated row so that binding only sets
     * content.
     */
    public class ZhuanJiaViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name, tv_jj;
        private final CircleImageView civ_head;

        public ZhuanJiaViewHolder(View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_jj = itemView.findViewById(R.id.tv_jj);
        }
    }


    /**
     * Replaces the reference only; the caller must notify the adapter for rows to redraw.
     */
    public void setmList(List<ClassDetailBean.ZhuanjiaBean> mList) {
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
