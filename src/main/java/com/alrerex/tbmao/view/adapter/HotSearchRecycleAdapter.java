/*
 * Shows hot-search words one per row and reports row taps by position through its own callback
 * interface. The adapter is typed on the base ViewHolder, so the bind step finds the text view
 * again on each call instead of reading it from the holder. The list comes from the constructor or
 * setmList, and a null list shows no rows.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.HotSearchBean;

import java.util.List;

public class HotSearchRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<HotSearchBean.RecordsBean> mList;


    /**
     * Tap callback; the position is the one captured when the row was last bound.
     */
    public interface OnItemClickLinstener {
        void onHotSearchItemClick(int position);
    }

    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public HotSearchRecycleAdapter(Context context, List<HotSearchBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotSearchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder is the base type here, so the text view is found through findViewById on
        // every bind; the row layout must contain tv_content.
        HotSearchBean.RecordsBean recordsBean = mList.get(position);

        //正文
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(recordsBean.getWord());



        // Rebinding replaces the listener, which keeps the reported position in step with the
        // record the recycled row now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onHotSearchItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }


    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    /**
     * Replaces the reference without notifying; the caller must refresh the adapter.
     */
    public void setmList(List<HotSearchBean.RecordsBean> mList) {
        this.mList = mList;
    }

    static class HotSearchViewHolder extends RecyclerView.ViewHolder {
        //正文
        private final TextView tv_content;

        public HotSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
