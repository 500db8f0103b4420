/*
 * Shows order records in a RecyclerView, one item_meet_order row per record, each with a detail
 * section that can be folded open or shut. onCreateViewHolder inflates the row and the holder
 * caches its views. onBindViewHolder fills the texts from the record at that position and wires
 * two click targets. Fold state lives in mExpanded, which every bind and click reads and updates,
 * so it follows the record rather than the recycled row. Taps on the phone area go to the listener
 * registered through setmOnItemClickLinstener, if one is set.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.JieDanListBean;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 描述 接单列表适配器
 */
public class MeetOrdersRecycleAdapter extends RecyclerView.Adapter<MeetOrdersRecycleAdapter.MeetOrdersViewHolder> {

    private Context mContext;
    private List<JieDanListBean.RecordsBean> mList;
    /**
     * Holds the records whose detail section is open, compared by object identity rather than
     * equals. A record that comes back as a new instance after setmList starts folded, even if all
     * its fields match the old one.
     */
    private final Set<JieDanListBean.RecordsBean> mExpanded =
            Collections.newSetFromMap(new IdentityHashMap<JieDanListBean.RecordsBean, Boolean>());


    public MeetOrdersRecycleAdapter(Context mContext, List<JieDanListBean.RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public MeetOrdersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeetOrdersViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_meet_order, parent, false));
    }

    @Override
    public void onBindViewHolder(MeetOrdersViewHolder holder, final int position) {
        final JieDanListBean.RecordsBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getDescription());
        holder.tv_xxyq.setText(bean.getDetails());
        // The budget gets the yuan unit appended, so a budget of 200 shows as "200元".
        holder.tv_jgys.setText(bean.getBudget() + "元");
        // The expanded state is stored per order, so a recycled row shows the state of the order
        // it is bound to.
        boolean expanded = mExpanded.contains(bean);
        holder.ll_cont.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.tv_show_text.setText(expanded ? "收起" : "展开更多");
        holder.iv_show.setImageResource(expanded ? R.mipmap.icon_up2 : R.mipmap.icon_down);
        holder.ll_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides the toggle from what the row currently shows. Bind has already set that
                // visibility from mExpanded, so the two agree. The set is updated together with
                // the views, so a later rebind of this record keeps the user's choice.
                if (holder.ll_cont.getVisibility() == View.VISIBLE) {
                    mExpanded.remove(bean);
                    holder.ll_cont.setVisibility(View.GONE);
                    holder.tv_show_text.setText("展开更多");
                    holder.iv_show.setImageResource(R.mipmap.icon_down);
                }else {
                    mExpanded.add(bean);
                    holder.ll_cont.setVisibility(View.VISIBLE);
                    holder.tv_show_text.setText("收起");
                    holder.iv_show.setImageResource(R.mipmap.icon_up2);
                }
            }
        });

        holder.ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnKeChengItemClickLinstener) {
                    // Passes the position captured when this row was bound, together with the
                    // tapped view.
                    mOnKeChengItemClickLinstener.onJieDanItemClick(position,v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and onBindViewHolder
        // never reads it.
        return mList == null ? 0 : mList.size();
    }




    /**
     * Looks up the row's views once per inflated layout, so each bind reuses them instead of
     * searching the view tree again.
     */
    static class MeetOrdersViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_show;
        private final TextView tv_show_text;
        private final LinearLayout ll_cont;
        private final TextView tv_title;
        private final TextView tv_content;
        private final TextView tv_xxyq;
        private final TextView tv_jgys;
        private final LinearLayout ll_phone;
        private final ImageView iv_show;

        public MeetOrdersViewHolder(View itemView) {
            super(itemView);
            ll_show = itemView.findViewById(R.id.ll_show);
            ll_cont = itemView.findViewById(R.id.ll_cont);
            tv_show_text = itemView.findViewById(R.id.tv_show_text);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_xxyq = itemView.findViewById(R.id.tv_xxyq);
            tv_jgys = itemView.findViewById(R.id.tv_jgys);
            ll_phone = itemView.findViewById(R.id.ll_phone);
            iv_show = itemView.findViewById(R.id.iv_show);
        }
    }


    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public interface OnItemClickLinstener {
        void onJieDanItemClick(int position,View view);
    }

    /**
     * Only swaps the list reference. The adapter sends no change notification here, and mExpanded
     * keeps its entries for the old records.
     */
    public void setmList(List<JieDanListBean.RecordsBean> list) {
        this.mList = list;
    }
}
