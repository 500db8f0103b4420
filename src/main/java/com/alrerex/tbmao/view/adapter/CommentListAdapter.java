/*
 * Shows a comment thread in which each row holds one CommentListBean.RecordsBean. A row shows the
 * avatar, nickname, text, formatted time, like count and like state, plus a nested RecyclerView of
 * the comment's replies. Clicks on the avatar and three other areas go to one OnItemClickListener
 * with the clicked view and the row position. Reply clicks go to OnMoreItemClickListener with both
 * the reply position and the comment position. Whether replies are expanded comes from each
 * record's isShowReplay flag, which the adapter only reads, so the caller toggles it and
 * refreshes. setListViewHeightBasedOnChildren is a separate static helper that sizes a ListView to
 * fit all its rows.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.util.DateUtil;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.SaiShiCommentViewHolder> {
    /**
     * Held per instance, so each adapter keeps only the Context it was created with.
     */
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until setList supplies data; setList swaps the reference
     * without notifying.
     */
    private List<CommentListBean.RecordsBean> arrayList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Receives reply clicks from the nested adapters, tagged with the outer comment's position.
     */
    private CommentListAdapter.OnMoreItemClickListener onmoreItemClickListener;

    public CommentListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public SaiShiCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SaiShiCommentViewHolder viewHolder = new SaiShiCommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_detail_comments, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SaiShiCommentViewHolder holder, final int position) {
        CommentListBean.RecordsBean recordsBean = arrayList.get(position);
        GlideUtils.loadHead(mContext, recordsBean.getPhoto(), holder.mIvHead);
        holder.mTvNickName.setText(recordsBean.getNickName());
        holder.mTvComments.setText(recordsBean.getContent());
        holder.tv_time.setText(DateUtil.format(recordsBean.getCreateTime()));
        // The reply count drives both the small counter and the expand label, and the label is
        // then overwritten below according to the expand state.
        holder.tv_hfnum.setText("" + recordsBean.getReplayList().size());
        holder.tv_zk_huifu.setText("共" + recordsBean.getReplayList().size() + "条回复");
        holder.tv_zannum.setText("" + recordsBean.getLikeNum());
        // An isLike of 0 uses icon_zan_small; any other value uses icon_zan_small_s.
        if (recordsBean.getIsLike() == 0) {
            holder.iv_zan.setImageResource(R.mipmap.icon_zan_small);
        } else {
            holder.iv_zan.setImageResource(R.mipmap.icon_zan_small_s);
        }

        List<CommentListBean.RecordsBean.ReplayListBean> replayList = recordsBean.getReplayList();
        // A new nested adapter and layout manager are built on every bind, so a recycled row
        // always shows this comment's replies rather than the previous comment's.
        MoreCommentRecycleAdapter mAdapter = new MoreCommentRecycleAdapter(mContext, replayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.rv_morecomment.setLayoutManager(layoutManager);    //这里用线性显示 类似于listview
        holder.rv_morecomment.setAdapter(mAdapter);
        mAdapter.setmOnItemClickLinstener(new MoreCommentRecycleAdapter.OnMoreItemClickListener() {
            @Override
            public void onMoreCommentItemClick(int chengjiPosition) {
                if (onmoreItemClickListener != null) {
                    // Joins the reply index from the nested list with this comment's bind-time
                    // position. For example, tapping the second reply of the fourth comment
                    // reports (1, 3).
                    onmoreItemClickListener.onMoreCommentItemClick(chengjiPosition, position);
                }
            }
        });

        // The whole reply area is removed when there are no replies, whatever isShowReplay says.
        if (replayList.size() == 0) {
            holder.ll_morecomment.setVisibility(View.GONE);
        } else {
            holder.ll_morecomment.setVisibility(View.VISIBLE);
        }

        // Expanded shows the replies with the collapse text and the up arrow. Collapsed hides them
        // and restores the reply-count text with the down arrow.
        if (recordsBean.isShowReplay()) {
            holder.rv_morecomment.setVisibility(View.VISIBLE);
            holder.tv_zk_huifu.setText("收起");
            holder.iv_zk_huifu.setImageResource(R.mipmap.icon_up2);
        } else {
            holder.rv_morecomment.setVisibility(View.GONE);
            holder.tv_zk_huifu.setText("共" + recordsBean.getReplayList().size() + "条回复");
            holder.iv_zk_huifu.setImageResource(R.mipmap.icon_down);
        }

        // These four listeners share one callback and one position, so the receiver tells them
        // apart only by the view it is given.
        holder.ll_event_list_detail_more_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);//将点击事件回调到用户实现的abstract方法中。
                }
            }
        });
        holder.mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);//将点击事件回调到用户实现的abstract方法中。
                }
            }
        });

        holder.ll_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);//将点击事件回调到用户实现的abstract方法中。
                }
            }
        });
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);//将点击事件回调到用户实现的abstract方法中。
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class SaiShiCommentViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mIvHead;
        private final TextView mTvNickName;
        private final TextView mTvComments;
        private final LinearLayout ll_event_list_detail_more_comments;
        private final LinearLayout ll_pl;
        private final LinearLayout ll_zan;
        private final RecyclerView rv_morecomment;
        private final TextView tv_time;
        private final TextView tv_zk_huifu;
        private final TextView tv_hfnum;
        private final TextView tv_zannum;
        private final ImageView iv_zan;
        private final LinearLayout ll_morecomment;
        private final ImageView iv_zk_huifu;

        public SaiShiCommentViewHolder(View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.civ_head);
            mTvNickName = itemView.findViewById(R.id.tv_event_detail_list_comment_name);
            tv_zk_huifu = itemView.findViewById(R.id.tv_zk_huifu);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_hfnum = itemView.findViewById(R.id.tv_hfnum);
            tv_zannum = itemView.findViewById(R.id.tv_zannum);
            mTvComments = itemView.findViewById(R.id.tv_event_detail_list_comment_content);
            rv_morecomment = itemView.findViewById(R.id.rv_morecomment);
            ll_event_list_detail_more_comments = itemView.findViewById(R.id.ll_event_list_detail_more_comments);
            ll_pl = itemView.findViewById(R.id.ll_pl);
            ll_zan = itemView.findViewById(R.id.ll_zan);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            iv_zk_huifu = itemView.findViewById(R.id.iv_zk_huifu);
            ll_morecomment = itemView.findViewById(R.id.ll_morecomment);
        }
    }

    public void setList(List<CommentListBean.RecordsBean> list) {
        this.arrayList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMoreOnItemClickListener(CommentListAdapter.OnMoreItemClickListener onItemClickListener) {
        this.onmoreItemClickListener = onItemClickListener;
    }

    /**
     * Adds up each row's height, measured with no constraints, plus the dividers between rows,
     * then fixes the ListView to that height. For example, three 50px rows with a 2px divider give
     * 150 + 2 × 2 = 154px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left as it is.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh with no recycled view, so its measured height reflects its
            // own content.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, which lets the row take its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public interface OnMoreItemClickListener {
        /**
         * morePosition is the reply's index within the nested list, and chengjiPosition is the
         * comment's row position.
         */
        public void onMoreCommentItemClick(int morePosition, int chengjiPosition);
    }
}
