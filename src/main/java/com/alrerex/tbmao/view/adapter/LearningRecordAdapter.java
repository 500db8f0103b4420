/*
 * Shows a user's learning records, each with a cover, a title, an episode and watched-time line, a
 * total episode count, an update time and a progress bar. Records whose show type is 1 keep their
 * layout but hide the episode line, the total count and the progress bar. A manage mode, switched
 * by setShowSelect and setShowSelectFalse, shows a select icon reflecting each record's check
 * flag. Taps on that icon and on the whole row go to one callback. Mode changes do not redraw
 * anything until the caller notifies the adapter.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.LearnRecordListBean;
import com.alrerex.tbmao.util.DateUtil;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;

import java.util.List;

/**
 * 学习记录
 */
public class LearningRecordAdapter extends RecyclerView.Adapter<LearningRecordAdapter.LearningRecordViewHolder> {

    private Context mContext;

    private List<LearnRecordListBean.RecordsBean> mList;


    /**
     * One callback serves two tap targets: v is either the select icon or the whole row, so an
     * implementer compares v to tell a select tap from an open tap.
     */
    public interface OnItemClickLinstener {
        public void onItemClick(View v, int position);

    }

    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public LearningRecordAdapter(Context context, List<LearnRecordListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public LearningRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LearningRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_learning_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LearningRecordViewHolder holder, int position) {
        // Every field of the record is rewritten below, including visibility and icon state,
        // because the holder may be reused from a row in a different state.
        LearnRecordListBean.RecordsBean recordsBean = mList.get(position);
        //封面
        GlideUtils.load(mContext, recordsBean.getCoverImg(), holder.riv_head);
        //标题
        holder.tv_title.setText(recordsBean.getTitle());
        //底部第一行
        holder.tv_content.setText("第" + recordsBean.getNumber() + "集  已观看" + DateUtil.GetMinutes(recordsBean.getLengthOfTimeMine()) + "分钟");
        //底部第二行 总共多少集
        if (recordsBean.getClassNum() == 0) {
            // A class count of 0 is shown as one episode rather than zero.
            holder.tv_znum.setText("共1集");
        } else {
            holder.tv_znum.setText("共" + recordsBean.getClassNum() + "集");
        }
        //底部第二行 更新时间
        holder.tv_time.setText(DateUtil.format(recordsBean.getUpdateTime()));
        //进度
        double progress = (double) recordsBean.getLengthOfTimeMine() / (double) recordsBean.getLengthOfTime() * 100;
        // Progress is watched time divided by total time, times 100 in double arithmetic, then
        // truncated by the int cast: 45 of 90 gives 50, and 2 of 3 gives 66.67, shown as 66.
        holder.pb_jd.setProgress((int) progress);

        //可见类型为1时隐藏进度信息
        if (recordsBean.getShowType() == 1) {
            // INVISIBLE keeps the hidden views' space, so rows with show type 1 keep the same
            // height and alignment as the others.
            holder.tv_content.setVisibility(View.INVISIBLE);
            holder.tv_znum.setVisibility(View.INVISIBLE);
            holder.pb_jd.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is restored explicitly because a recycled holder may still carry the
            // hidden state of a show-type-1 row.
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_znum.setVisibility(View.VISIBLE);
            holder.pb_jd.setVisibility(View.VISIBLE);
        }

        //管理状态下显示check
        if (isShowSelect) {
            // The icon only mirrors isCheck; the adapter never changes that flag itself, so the
            // caller must update the record and refresh the row.
            holder.iv_select.setVisibility(View.VISIBLE);
            //选中状态的展示
            if (recordsBean.isCheck()) {
                holder.iv_select.setImageResource(R.mipmap.icon_select_s);
            } else {
                holder.iv_select.setImageResource(R.mipmap.icon_select_u);
            }
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        // Attached even when the icon is GONE; a GONE view receives no taps, so select taps only
        // arrive in manage mode.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onItemClick(holder.iv_select, position);
                }
            }
        });

        // Row taps pass itemView, the second tap target the callback must tell apart from the
        // icon.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }


    /**
     * 是否显示选择
     */
    public boolean isShowSelect = false;

    /**
     * Flips the mode, so two calls return to the starting state.
     */
    public void setShowSelect() {

        isShowSelect = !isShowSelect;

    }

    /**
     * Forces manage mode off whatever its current state, unlike the toggle above.
     */
    public void setShowSelectFalse() {

        isShowSelect = false;

    }


    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    /**
     * Replaces the reference only; the caller must notify the adapter.
     */
    public void setmList(List<LearnRecordListBean.RecordsBean> mList) {
        this.mList = mList;
    }

    static class LearningRecordViewHolder extends RecyclerView.ViewHolder {
        //多选
        private final ImageView iv_select;
        //封面
        private final RoundRectImageView riv_head;
        //标题
        private final TextView tv_title;
        //正文第一行底部  已观看45分钟
        private final TextView tv_content;
        //正文第一行底部 共4集
        private final TextView tv_znum;
        //进度条
        private final ProgressBar pb_jd;
        //正文第二行底部
        private final TextView tv_time;

        public LearningRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            riv_head = itemView.findViewById(R.id.riv_head);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_znum = itemView.findViewById(R.id.tv_znum);
            pb_jd = itemView.findViewById(R.id.pb_jd);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
