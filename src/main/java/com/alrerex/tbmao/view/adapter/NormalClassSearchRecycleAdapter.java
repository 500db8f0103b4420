/*
 * Shows course search results as rows with a cover, a title, the lecturer and a learner count.
 * RecyclerView inflates a row through onCreateViewHolder and fills the cached views in
 * onBindViewHolder for each position. Row clicks pass the position to onNormalClassItemClick, and
 * setmList swaps the data without redrawing.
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
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class NormalClassSearchRecycleAdapter extends RecyclerView.Adapter<NormalClassSearchRecycleAdapter.NormalClassSearchViewHolder> {

    private Context mContext;
    //数据源
    private List<CourseListBean.RecordsBean> mList;

    //item点击事件
    private OnItemClickLinstener mOnKeChengItemClickLinstener;




    public NormalClassSearchRecycleAdapter(Context context, List<CourseListBean.RecordsBean> list) {
        mContext = context;
        mList = list;

    }


    @NonNull
    @Override
    public NormalClassSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_normal_class, parent, false);
        return new NormalClassSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NormalClassSearchViewHolder holder, int position) {
        CourseListBean.RecordsBean bean = mList.get(position);
        GlideUtils.load(mContext,bean.getCoverImg(),holder.riv_head);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_name.setText("讲师："+bean.getExpertName());
        // A read count of 35 is shown as "35人在学".
        holder.tv_xunnum.setText(bean.getReadNum()+"人在学");


        //设置item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // The listener receives the position as it was when the row was bound, so it
                    // should index the same list.
                    mOnKeChengItemClickLinstener.onNormalClassItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null list passed to the constructor shows no rows.
        return mList == null ? 0 : mList.size();
    }


    static class NormalClassSearchViewHolder extends RecyclerView.ViewHolder {
        private final RoundRectImageView riv_head;
        private final TextView tv_title;
        private final TextView tv_name;
        private final TextView tv_xunnum;

        public NormalClassSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            riv_head = itemView.findViewById(R.id.riv_head);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_xunnum = itemView.findViewById(R.id.tv_xunnum);

        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public void setmList(List<CourseListBean.RecordsBean> list) {
        // The owner has to call a notify method after this, or the rows keep the old data.
        mList = list;
    }

    public interface OnItemClickLinstener {
        void onNormalClassItemClick(int position);
    }

}
