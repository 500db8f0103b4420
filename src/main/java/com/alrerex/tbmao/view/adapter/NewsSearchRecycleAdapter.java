/*
 * Shows news search results as RecyclerView rows: title, description, four counters, a cover image
 * and a media area whose visibility depends on the record's showType. onCreateViewHolder inflates
 * a row and caches its views in NewsSearchViewHolder, and onBindViewHolder fills them for one
 * position. A click on a row sends only its position to OnItemClickLinstener. The list is swapped
 * through setmList, which leaves redrawing to the owner.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.util.GlideUtils;

import java.util.List;

public class NewsSearchRecycleAdapter extends RecyclerView.Adapter<NewsSearchRecycleAdapter.NewsSearchViewHolder> {

    private Context mContext;
    //数据源
    private List<NewsListBean.RecordsBean> mList;

    //item点击事件
    private OnItemClickLinstener mOnKeChengItemClickLinstener;




    /**
     * The list may be null here; getItemCount then reports zero rows.
     */
    public NewsSearchRecycleAdapter(Context context, List<NewsListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }


    @NonNull
    @Override
    public NewsSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_news, parent, false);
        return new NewsSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsSearchViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so this get stays in range
        // while the list is not changed without a notify.
        NewsListBean.RecordsBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getDescription());
        holder.tv_readnum.setText(bean.getReadNum() + " 阅读");
        // Appending an empty string makes the counts text, so setText does not treat them as
        // resource ids.
        holder.tv_zannum.setText(bean.getLikeNum() + "");
        holder.tv_plnum.setText(bean.getCommentNum() + "");
        holder.tv_fxnum.setText(bean.getShareNum() + "");
        GlideUtils.load(mContext,bean.getCoverImg(),holder.iv_bg);

        int showType = bean.getShowType();
        // Types 1 and 2 show the media area and differ only in the play icon, type 3 hides it, and
        // other values keep whatever the recycled holder last showed.
        if (showType == 1){
            holder.rl_video.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
        }else if (showType ==2){
            holder.rl_video.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.VISIBLE);
        }else if (showType ==3){
            holder.rl_video.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
        }


        //设置item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeChengItemClickLinstener != null) {
                    // Only the bind-time position is passed, so the listener must look up the
                    // record in the same list the adapter holds.
                    mOnKeChengItemClickLinstener.onNewsItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list keeps onBindViewHolder from indexing into it.
        return mList == null ? 0 : mList.size();
    }


    static class NewsSearchViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_content;
        private final TextView tv_readnum;
        private final TextView tv_zannum;
        private final TextView tv_plnum;
        private final TextView tv_fxnum;
        private final ImageView iv_bg;
        private final ImageView iv_play;
        private final RelativeLayout rl_video;

        public NewsSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_readnum = itemView.findViewById(R.id.tv_readnum);
            tv_zannum = itemView.findViewById(R.id.tv_zannum);
            tv_plnum = itemView.findViewById(R.id.tv_plnum);
            tv_fxnum = itemView.findViewById(R.id.tv_fxnum);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            iv_play = itemView.findViewById(R.id.iv_play);
            rl_video = itemView.findViewById(R.id.rl_video);

        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public void setmList(List<NewsListBean.RecordsBean> list) {
        // The adapter is not notified here, so the caller must refresh the RecyclerView after
        // swapping lists.
        mList = list;
    }

    public interface OnItemClickLinstener {
        void onNewsItemClick(int position);
    }

}
