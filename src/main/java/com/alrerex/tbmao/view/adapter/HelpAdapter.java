/*
 * Shows help entries as collapsible rows, each a title bar over a content text that starts hidden.
 * Tapping the title bar flips the content between shown and hidden and switches the title colour
 * and arrow icon to match. The expanded state lives only in the views, so rebinding or recycling a
 * row returns it to the collapsed look. The list starts empty and is replaced through setmList.
 * The OnItemClickListener field is only checked for null and is never called, so setting it just
 * turns the toggle on.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.HelpListBean;

import java.util.ArrayList;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHoder> {

    private Context mContext;

    private List<HelpListBean.RecordsBean> mList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public HelpAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public HelpViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's own context, not the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);

        return new HelpViewHoder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpViewHoder holder, int position) {
        HelpListBean.RecordsBean recordsBean = mList.get(position);

        holder.tv_title.setText(recordsBean.getTitle());

        holder.tv_cont.setText(recordsBean.getContent());

        // A reused holder may still show another row's expanded state, so start collapsed.
        holder.tv_cont.setVisibility(View.GONE);
        // The collapsed look is a grey title and the icon_next3 arrow; the collapse branch below
        // repeats the same two values, so change them together.
        holder.tv_title.setTextColor(Color.parseColor("#333333"));
        holder.iv_jiantou.setImageResource(R.mipmap.icon_next3);

        // The toggle reads the content's current visibility: GONE means expand, and any other
        // value means collapse.
        holder.ll_title_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the title bar leave the row unchanged.
                if (onItemClickListener != null) {

                    //展开
                    if (holder.tv_cont.getVisibility() == View.GONE) {
                        holder.tv_cont.setVisibility(View.VISIBLE);
                        // The expanded look is an orange title and the icon_down3 arrow.
                        holder.tv_title.setTextColor(Color.parseColor("#EC6941"));
                        holder.iv_jiantou.setImageResource(R.mipmap.icon_down3);
                    } else {
                        //收缩
                        holder.tv_cont.setVisibility(View.GONE);
                        holder.tv_title.setTextColor(Color.parseColor("#333333"));
                        holder.iv_jiantou.setImageResource(R.mipmap.icon_next3);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list starts as an empty ArrayList, so before setmList is called this returns 0.
        return mList.size();
    }


    public void setmList(List<HelpListBean.RecordsBean> mList) {
        // Replaces the reference without a notify call; the caller must refresh the adapter to
        // show the new entries.
        this.mList = mList;
    }


    class HelpViewHoder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_cont;
        private final LinearLayout ll_title_box;
        private final ImageView iv_jiantou;

        public HelpViewHoder(@NonNull View itemView) {
            super(itemView);
            iv_jiantou = itemView.findViewById(R.id.iv_jiantou);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            ll_title_box = itemView.findViewById(R.id.ll_title_box);
        }
    }

    /**
     * Only whether this is null matters here: it turns title-bar expand and collapse on or off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
