/*
 * Binds job-posting records to rows showing title, salary, company, location and requirements, and
 * forwards row taps as list positions to a registered listener. Data arrives through the
 * constructor or setmList. The click listener is optional and is checked at tap time, so rows bind
 * normally without one.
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
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinListBean;

import java.util.List;

public class RecruitRecycleAdapter extends RecyclerView.Adapter<RecruitRecycleAdapter.RecruitViewHolder> {


    private Context mContext;
    /**
     * May be null; getItemCount then returns 0 and no row is bound.
     */
    private List<ZhaoPinListBean.RecordsBean> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public RecruitRecycleAdapter(Context context, List<ZhaoPinListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecruitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new RecruitViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recruit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecruitViewHolder holder, int position) {
        ZhaoPinListBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_title.setText(recordsBean.getTitle());
        holder.tv_price.setText(recordsBean.getSalary());
        holder.tv_gs_name.setText(recordsBean.getCompanyName());
        // Province and city are joined with one space, e.g. "Guangdong" and "Shenzhen" give
        // "Guangdong Shenzhen". A null part prints as "null" through string concatenation.
        holder.tv_address.setText(recordsBean.getProvince() + " " + recordsBean.getCity());
        holder.tv_yaoqiu.setText(recordsBean.getJobNeed());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // The index refers to mList as it was bound; the listener looks up the record
                    // itself.
                    mOnKeChengItemClickLinstener.onRecruitItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Looks up the row's text views once per inflated layout, so rebinding a recycled row skips
     * findViewById.
     */
    static class RecruitViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_title;
        private final TextView tv_price;
        private final TextView tv_gs_name;
        private final TextView tv_address;
        private final TextView tv_yaoqiu;

        public RecruitViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_gs_name = itemView.findViewById(R.id.tv_gs_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_yaoqiu = itemView.findViewById(R.id.tv_yaoqiu);
        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener {
        void onRecruitItemClick(int index);
    }

    /**
     * Swaps the backing list only; call a notify method on the adapter so the RecyclerView
     * rebinds.
     */
    public void setmList(List<ZhaoPinListBean.RecordsBean> mList) {
        this.mList = mList;
    }


}
