/*
 * Shows records with a name and an address as simple two-line rows. onCreateViewHolder inflates a
 * row and caches both text views, onBindViewHolder fills them for one position, and a row click
 * sends the position to onMessageItemClick. setmList swaps the data but does not redraw.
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
import com.alrerex.tbmao.bean.getinfobean.QiYeBean;

import java.util.List;

public class QiYeAdapter extends RecyclerView.Adapter<QiYeAdapter.QiYeViewHolder> {

    private Context mContext;
    //数据源
    private List<QiYeBean.RecordsBean> mList;

    //item点击事件
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public QiYeAdapter(Context context, List<QiYeBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }


    @NonNull
    @Override
    public QiYeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qiye, parent, false);
        return new QiYeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QiYeViewHolder holder, int position) {
        QiYeBean.RecordsBean bean = mList.get(position);
        // The name and address are passed straight to setText, so the row shows exactly what the
        // record holds.
        holder.tv_name.setText(bean.getName());
        holder.tv_address.setText(bean.getAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // Only the bind-time position is reported, so the listener must read the
                    // record from the list given to this adapter.
                    mOnKeChengItemClickLinstener.onMessageItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a null list shows nothing.
        return mList == null ? 0 : mList.size();
    }


    static class QiYeViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_address;

        public QiYeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);

        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public void setmList(List<QiYeBean.RecordsBean> list) {
        // The caller must notify the adapter after swapping lists, or the old rows stay on screen.
        mList = list;
    }

    public interface OnItemClickLinstener {
        void onMessageItemClick(int position);
    }

}
