/*
 * Lists past exam results from HistoryCJListBean items. Each row shows the score, a pass or fail
 * label, the creation time as given, and the time spent formatted by DateUtil.GetMinutesSecond. A
 * row click calls onTop10ItemClick on the optional listener with the row position. setmList swaps
 * the list without notifying the adapter, and a null list shows as empty.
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

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.HistoryCJListBean;
import com.alrerex.tbmao.util.DateUtil;

import java.util.List;

public class ChengJiHistoryAdapter extends RecyclerView.Adapter<ChengJiHistoryAdapter.ChengJiHistoryViewHolder> {
    private List<HistoryCJListBean> mList;

    private Context mContext;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public ChengJiHistoryAdapter(Context context, List<HistoryCJListBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ChengJiHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChengJiHistoryViewHolder viewHolder = new ChengJiHistoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cheng_ji_history, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChengJiHistoryViewHolder holder, int position) {
        HistoryCJListBean historyCJListBean = mList.get(position);
        // The score is joined into the text unchanged between the prefix and the points suffix, so
        // a score of 85 reads as 成绩:85分.
        holder.tv_chengji.setText("成绩:" + historyCJListBean.getScore() + "分");
        // The default branch comes first, but Java still checks the case labels after it. Status 1
        // or 3 shows the red fail text, and every other status, including 0 and 2, shows the green
        // pass text.
        switch (historyCJListBean.getStatus()) {
            default:
                holder.tv_stute.setText("通过");
                holder.tv_stute.setTextColor(Color.parseColor("#00964A"));
                break;
            case 1:
            case 3:
                holder.tv_stute.setText("未通过");
                holder.tv_stute.setTextColor(Color.parseColor("#D93D25"));
                break;
        }

        // The creation time is shown exactly as getCreateTime returns it, with no formatting.
        holder.tv_time.setText(historyCJListBean.getCreateTime());

        holder.tv_ksys.setText("考试用时：" + DateUtil.GetMinutesSecond(historyCJListBean.getLengthOfTimeMine()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // Whatever the method name suggests, the callback carries the clicked row's
                    // position, captured when the row was bound.
                    mOnKeChengItemClickLinstener.onTop10ItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onKeChengItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = onKeChengItemClickLinstener;
    }

    public void setmList(List<HistoryCJListBean> list) {
        mList = list;
    }

    static class ChengJiHistoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_chengji;
        private final TextView tv_stute;
        private final TextView tv_ksys;
        private final TextView tv_time;

        public ChengJiHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_chengji = itemView.findViewById(R.id.tv_chengji);
            tv_stute = itemView.findViewById(R.id.tv_stute);
            tv_ksys = itemView.findViewById(R.id.tv_ksys);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickLinstener {
        public void onTop10ItemClick(int chengjiPosition);
    }
}
