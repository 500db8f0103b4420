/*
 * Shows collected news records as RecyclerView rows and can add a selection icon to each row for
 * choosing items. RecyclerView asks getItemCount for the size, inflates rows through
 * onCreateViewHolder, and fills each cached holder in onBindViewHolder from the record at that
 * position. The list, the click listener and the selection flag are set through the setters. None
 * of the setters notify the RecyclerView, so the owner must call a notify method before rows
 * redraw.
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

public class NewsCollectAdapter extends RecyclerView.Adapter<NewsCollectAdapter.NewsCollectViewHolder> {

    /**
     * Used both to inflate rows and as the context for Glide image loads.
     */
    private Context mContext;
    //数据源
    private List<NewsListBean.RecordsBean> mList;

    //item点击事件
    private OnItemClickLinstener mOnItemClickLinstener;

    //是否显示checkbox
    private boolean isShowSelect = false;

    /**
     * The caller's list is stored by reference, so later edits to it appear once the owner
     * notifies the adapter.
     */
    public NewsCollectAdapter(Context context, List<NewsListBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }


    @NonNull
    @Override
    public NewsCollectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params without attaching
        // it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_news, parent, false);
        return new NewsCollectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCollectViewHolder holder, int position) {
        NewsListBean.RecordsBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getDescription());
        // For example, a read count of 120 is shown as "120 阅读".
        holder.tv_readnum.setText(bean.getReadNum() + " 阅读");
        // Appending an empty string turns the number into text, so the CharSequence overload of
        // setText is used instead of the int overload, which treats its argument as a resource id.
        holder.tv_zannum.setText(bean.getLikeNum() + "");
        holder.tv_plnum.setText(bean.getCommentNum() + "");
        holder.tv_fxnum.setText(bean.getShareNum() + "");
        GlideUtils.load(mContext,bean.getCoverImg(),holder.iv_bg);

        // showType 1 shows the media area without the play icon, 2 shows both, and 3 hides both.
        // Any other value leaves both as the holder's previous bind set them.
        int showType = bean.getShowType();
        if (showType ==1){
            holder.rl_video.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
        }else if (showType ==2){
            holder.rl_video.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.VISIBLE);
        }else if (showType ==3){
            holder.rl_video.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
        }


        //设置是否显示checkbox
        if (isShowSelect) {
            holder.iv_select.setVisibility(View.VISIBLE);
            // The checked state is read from the record, so whoever toggles it must change the
            // bean and rebind the row for the icon to switch.
            if (bean.isCheck()) {
                holder.iv_select.setImageResource(R.mipmap.icon_select_s);
            } else {
                holder.iv_select.setImageResource(R.mipmap.icon_select_u);
            }
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        //设置item、checkbox点击事件
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLinstener != null) {
                    // The icon and the whole row report through the same callback with the same
                    // position, and the listener tells them apart by the view passed in.
                    mOnItemClickLinstener.onNewsItemClick(view, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLinstener != null) {
                    mOnItemClickLinstener.onNewsItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not reached while mList is null.
        return mList == null ? 0 : mList.size();
    }


    static class NewsCollectViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_content;
        private final TextView tv_readnum;
        private final TextView tv_zannum;
        private final TextView tv_plnum;
        private final TextView tv_fxnum;
        private final ImageView iv_bg;
        private final ImageView iv_play;
        private final ImageView iv_select;
        private final RelativeLayout rl_video;

        public NewsCollectViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_readnum = itemView.findViewById(R.id.tv_readnum);
            tv_zannum = itemView.findViewById(R.id.tv_zannum);
            tv_plnum = itemView.findViewById(R.id.tv_plnum);
            tv_fxnum = itemView.findViewById(R.id.tv_fxnum);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_select = itemView.findViewById(R.id.iv_select);
            rl_video = itemView.findViewById(R.id.rl_video);

        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }

    public void setmList(List<NewsListBean.RecordsBean> list) {
        // Only the reference is replaced, so rows keep their old content until a notify call.
        mList = list;
    }

    public interface OnItemClickLinstener {
        void onNewsItemClick(View view, int position);
    }

    //设置显示checkbox
    public void setShowSelect() {
        // The flag is toggled rather than set, so a second call hides the icons again, and visible
        // rows change only after they are rebound.
        isShowSelect = !isShowSelect;
    }
}
