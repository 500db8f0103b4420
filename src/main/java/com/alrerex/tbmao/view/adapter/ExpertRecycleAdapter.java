/*
 * Binds expert records to cards: the photo is loaded through GlideUtils, followed by the name, the
 * description, and up to three domain tags cut from a comma-separated domain string. A tap on a
 * card passes its position to the listener set by setmOnItemClickLinstener. setmList swaps the
 * list without notifying the adapter, so the caller must refresh the view.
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
import com.alrerex.tbmao.bean.getinfobean.ExpertListBean;
import com.alrerex.tbmao.util.GlideUtils;

import java.util.List;

public class ExpertRecycleAdapter extends RecyclerView.Adapter<ExpertRecycleAdapter.ExpertViewHolder> {
    private Context mContext;
    private List<ExpertListBean.RecordsBean> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public ExpertRecycleAdapter(Context mContext, List<ExpertListBean.RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ExpertRecycleAdapter.ExpertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExpertRecycleAdapter.ExpertViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycle_expert, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertRecycleAdapter.ExpertViewHolder holder, final int position) {
        ExpertListBean.RecordsBean bean = mList.get(position);
        GlideUtils.load(mContext, bean.getPhoto(), holder.iv_head);
        holder.tv_name.setText(bean.getName());
        holder.tv_jj.setText(bean.getDescription());
        // getDomain must not return null, because split is called on it directly. Pieces after the
        // third are dropped: "a,b,c,d" shows a, b and c.
        String[] split = bean.getDomain().split(",");
        // Every branch sets the visibility of all three tags, because recycled holders would
        // otherwise keep tags visible from an earlier expert.
        if (split.length >= 3) {
            holder.textview1.setVisibility(View.VISIBLE);
            holder.textview2.setVisibility(View.VISIBLE);
            holder.textview3.setVisibility(View.VISIBLE);
            holder.textview1.setText(split[0]);
            holder.textview2.setText(split[1]);
            holder.textview3.setText(split[2]);
        } else if (split.length == 2) {
            holder.textview1.setVisibility(View.VISIBLE);
            holder.textview2.setVisibility(View.VISIBLE);
            holder.textview3.setVisibility(View.INVISIBLE);
            holder.textview1.setText(split[0]);
            holder.textview2.setText(split[1]);
        } else if (split.length == 1) {
            // Splitting an empty string returns one empty element, so an empty domain hides all
            // three tags. "a," splits to just "a", because trailing empty strings are removed.
            if (split[0].equals("")) {
                holder.textview1.setVisibility(View.GONE);
                holder.textview2.setVisibility(View.GONE);
                holder.textview3.setVisibility(View.GONE);
            } else {
                holder.textview1.setVisibility(View.VISIBLE);
                holder.textview2.setVisibility(View.GONE);
                holder.textview3.setVisibility(View.GONE);
                holder.textview1.setText(split[0]);
            }
        } else {
            holder.textview1.setVisibility(View.GONE);
            holder.textview2.setVisibility(View.GONE);
            holder.textview3.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener != null) {
                    // Only the position is reported. The listener must look up the record in the
                    // same list the adapter is showing.
                    mOnKeChengItemClickLinstener.onExpertItemClick(position);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing in onBindViewHolder.
        return mList == null ? 0 : mList.size();
    }

    static
    class ExpertViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name, textview1, textview2, textview3, tv_jj;
        private final ImageView iv_head;

        public ExpertViewHolder(@NonNull View view) {
            super(view);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            textview1 = (TextView) view.findViewById(R.id.textview1);
            textview2 = (TextView) view.findViewById(R.id.textview2);
            textview3 = (TextView) view.findViewById(R.id.textview3);
            tv_jj = (TextView) view.findViewById(R.id.tv_jj);
        }
    }

    public interface OnItemClickLinstener {
        void onExpertItemClick(int ppos);
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mOnKeChengItemClickLinstener = linstener;
    }

    public void setmList(List<ExpertListBean.RecordsBean> mList) {
        this.mList = mList;
    }
}
