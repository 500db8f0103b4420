/*
 * Lists mock exam papers. Each record's title, plus a one-line count of its single-choice,
 * multiple-choice and true/false questions, is bound into an item_mock_test_paper row. Tapping a
 * row forwards its bound position to the listener set through setmOnItemClickLinstener.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.MockTestShiJuanListBean;

import java.util.List;

/**
 * 描述 模拟试题适配器
 */
public class MockTestPaperAdapter extends RecyclerView.Adapter<MockTestPaperAdapter.MockTestPaperViewHolder> {

    private Context mContext;
    private List<MockTestShiJuanListBean.RecordsBean> mList;


    public MockTestPaperAdapter(Context mContext, List<MockTestShiJuanListBean.RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public MockTestPaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MockTestPaperViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mock_test_paper, parent, false));
    }

    @Override
    public void onBindViewHolder(MockTestPaperViewHolder holder, final int position) {
        final MockTestShiJuanListBean.RecordsBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        // Builds the summary from the three counts in a fixed order. Counts of 10, 5 and 5 give
        // "单选题10道, 多选题5道, 判断题5道".
        holder.tv_cont.setText("单选题" + bean.getRadioB() + "道, 多选题" + bean.getCheckB() + "道, 判断题" + bean.getJudgeB() + "道");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnKeChengItemClickLinstener) {
                    // Fires only when a listener has been registered; otherwise the tap is
                    // ignored.
                    mOnKeChengItemClickLinstener.onPaperItemClick(position);
                }
            }
        });
    }




    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mList == null ? 0 : mList.size();
    }




    /**
     * Caches the title and summary views once per inflated row.
     */
    static class MockTestPaperViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_title;
        private final TextView tv_cont;

        public MockTestPaperViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_cont = itemView.findViewById(R.id.tv_cont);
        }
    }


    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public interface OnItemClickLinstener {
        void onPaperItemClick(int index);
    }

    /**
     * Only swaps the list reference; no change notification is sent from here.
     */
    public void setmList(List<MockTestShiJuanListBean.RecordsBean> list) {
        this.mList = list;
    }
}
