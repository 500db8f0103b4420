/*
 * Lists the replies under one comment. Each reply becomes one styled line of text. CommentNameView
 * spans are laid over placeholder characters in a SpannableString to draw the author's name, and
 * for a reply to another reply also the replied-to name, followed by the reply text. The row also
 * shows the formatted creation time. Its reply button forwards the bound position to the listener
 * set through setmOnItemClickLinstener.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.util.DateUtil;
import com.alrerex.tbmao.view.widgets.customview.CommentNameView;

import java.util.List;

/**
 * 描述 查看更多评论回复
 */
public class MoreCommentRecycleAdapter extends RecyclerView.Adapter<MoreCommentRecycleAdapter.MoreCommentViewHolder> {

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_PIC = 1;
    private Context mContext;
    private List<CommentListBean.RecordsBean.ReplayListBean> mList;


    public MoreCommentRecycleAdapter(Context mContext, List<CommentListBean.RecordsBean.ReplayListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public MoreCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreCommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_more_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(MoreCommentViewHolder holder, final int position) {
        final CommentListBean.RecordsBean.ReplayListBean bean = mList.get(position);
        final StringBuilder stringBuilder = new StringBuilder();
        // When the root id equals the reply id, the reply uses the direct form: one name followed
        // by a colon. Otherwise the line reads as name, 回复, second name with a colon, then the
        // content.
        if (bean.getReplayRootId() == bean.getReplayId()) {
            // the leading placeholder character is replaced by the nickname span
            stringBuilder.append(1).append(bean.getContent());
            SpannableString spanAsset = new SpannableString(stringBuilder.toString());
            CommentNameView nameView = new CommentNameView(mContext, R.color.whitesmoke, R.color.blackt, bean.getNickName() + ":");
            // Keeps a one-dp gap after the name span before the content begins.
            nameView.setRightMarginDpValue(1);
            spanAsset.setSpan(nameView, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_li_comment_cont.setText(spanAsset);
        } else {
            // The placeholders land at fixed offsets: '1' at index 0, 回复 at indexes 1 and 2, and
            // '2' at index 3. For content "好" the text is "1回复2好". The span range 3 to 4 below
            // works only because 回复 is exactly two characters long.
            stringBuilder.append(1).append("回复").append(2).append(bean.getContent());
            SpannableString spanAsset = new SpannableString(stringBuilder.toString());
            // The first name has no colon because 回复 follows it.
            CommentNameView nameView = new CommentNameView(mContext, R.color.whitesmoke, R.color.blackt, bean.getNickName());
            nameView.setRightMarginDpValue(1);
            spanAsset.setSpan(nameView, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CommentNameView nameView1 = new CommentNameView(mContext, R.color.whitesmoke, R.color.blackt, bean.getNickName1() + ":");
            nameView1.setRightMarginDpValue(1);
            // Covers the '2' placeholder with the second name and its colon, so the text reads as
            // "name 回复 name1: content".
            spanAsset.setSpan(nameView1, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_li_comment_cont.setText(spanAsset);
        }
        holder.tv_time.setText(DateUtil.format(bean.getCreateTime()));
        holder.tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnKeChengItemClickLinstener) {
                    // Reports the position captured at bind time; the receiver reads the reply
                    // from its own list.
                    mOnKeChengItemClickLinstener.onMoreCommentItemClick(position);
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
     * Caches the comment text, time and reply button views once per inflated row.
     */
    static class MoreCommentViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_li_comment_cont;
        private final TextView tv_time;
        private final TextView tv_huifu;

        public MoreCommentViewHolder(View itemView) {
            super(itemView);
            tv_li_comment_cont = itemView.findViewById(R.id.tv_li_comment_cont);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_huifu = itemView.findViewById(R.id.tv_huifu);
        }
    }


    public void setmOnItemClickLinstener(OnMoreItemClickListener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    private OnMoreItemClickListener mOnKeChengItemClickLinstener;

    public interface OnMoreItemClickListener {
        void onMoreCommentItemClick(int index);
    }

    /**
     * Only swaps the list reference; no change notification is sent from here.
     */
    public void setmList(List<CommentListBean.RecordsBean.ReplayListBean> list) {
        this.mList = list;
    }
}
