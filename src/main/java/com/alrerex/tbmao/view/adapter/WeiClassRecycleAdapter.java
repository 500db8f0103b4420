/*
 * Fills a list of short-lesson entries. Each row shows a cover image, a title, read, comment, like
 * and share counts, and a selection icon whose image comes from the entry's check flag.
 * getItemViewType maps a showType of 2 to TYPE_VIDEO and any other value to TYPE_PIC, but
 * onCreateViewHolder does not consult the view type and always inflates the picture layout. A
 * shared select mode, flipped by setShowSelect, decides on each bind whether selection icons
 * appear. Taps on the icon or on the whole row go to one listener, which receives the tapped view
 * and the position.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class WeiClassRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<WeiKeListBean.RecordsBean> mList;
    /**
     * Read on every bind, so toggling it shows no change until rows are rebound.
     */
    private boolean isShowSelect = false;
    /**
     * Optional; a null listener turns every tap into a no-op.
     */
    private OnItemClickLinstener mOnKeChengItemClickLinstener;
    /**
     * View-type values returned by getItemViewType.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_PIC = 1;

    public WeiClassRecycleAdapter(Context mContext, List<WeiKeListBean.RecordsBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WeiClassPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycle_wei_pic_class, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hoder, int position) {

        // Read before the holder-type checks so that both branches share one entry.
        WeiKeListBean.RecordsBean bean = mList.get(position);

        if (hoder instanceof WeiClassVideoViewHolder) {
            WeiClassVideoViewHolder holder = (WeiClassVideoViewHolder) hoder;
            holder.jz_wei_video.setUp(bean.getVideo(), "");
            GlideUtils.load(mContext,bean.getCoverImg(),holder.jz_wei_video.posterImageView);
            holder.jz_wei_video.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.tv_readnum.setText(bean.getReadNum() + " 阅读");
            holder.tv_plnum.setText(bean.getCommentNum() + "");
            holder.tv_zannum.setText(bean.getLikeNum() + "");
            holder.tv_fxnum.setText(bean.getShareNum() + "");
            holder.tv_title.setText(bean.getTitle());
            if (isShowSelect) {
                holder.iv_select.setVisibility(View.VISIBLE);
                if (bean.isCheck()) {
                    holder.iv_select.setImageResource(R.mipmap.icon_select_s);
                } else {
                    holder.iv_select.setImageResource(R.mipmap.icon_select_u);
                }
            } else {
                holder.iv_select.setVisibility(View.GONE);
            }
            holder.iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnKeChengItemClickLinstener != null) {
                        mOnKeChengItemClickLinstener.onWeiClassItemClick(v, position);
                    }
                }
            });
        }
        // Picture rows put the cover image into the rounded image view.
        if (hoder instanceof WeiClassPicViewHolder) {
            WeiClassPicViewHolder holder = (WeiClassPicViewHolder) hoder;
            GlideUtils.load(mContext,bean.getCoverImg(),holder.riv_head);
            // Only the read count carries a text suffix. The other counts are concatenated with an
            // empty string so that setText receives text rather than a number.
            holder.tv_readnum.setText(bean.getReadNum() + " 阅读");
            holder.tv_plnum.setText(bean.getCommentNum() + "");
            holder.tv_zannum.setText(bean.getLikeNum() + "");
            holder.tv_fxnum.setText(bean.getShareNum() + "");
            holder.tv_title.setText(bean.getTitle());
            // In select mode the icon shows the selected or unselected image according to
            // bean.isCheck(). Outside select mode the icon is GONE, so it takes no space in the
            // row.
            if (isShowSelect) {
                holder.iv_select.setVisibility(View.VISIBLE);
                if (bean.isCheck()) {
                    holder.iv_select.setImageResource(R.mipmap.icon_select_s);
                } else {
                    holder.iv_select.setImageResource(R.mipmap.icon_select_u);
                }
            } else {
                holder.iv_select.setVisibility(View.GONE);
            }
            // A showType of 1 hides the play overlay; any other value, for example 2, shows it.
            if(bean.getShowType()==1){
                holder.iv_play.setVisibility(View.GONE);
            }else{
                holder.iv_play.setVisibility(View.VISIBLE);
            }
            // The icon and the whole row report to the same callback. The listener tells them
            // apart by the view passed in, which is iv_select here and itemView below.
            holder.iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnKeChengItemClickLinstener != null) {
                        mOnKeChengItemClickLinstener.onWeiClassItemClick(v, position);
                    }
                }
            });
        }

        // Attached whatever the holder type, using the position captured at bind time.
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener != null) {
                    mOnKeChengItemClickLinstener.onWeiClassItemClick(v, position);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so neither onBindViewHolder nor getItemViewType reads it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a showType of 2 gives TYPE_VIDEO (0); 1 or any other value gives TYPE_PIC (1).
        if (mList.get(position).getShowType() == 2) {
            return TYPE_VIDEO;
        } else {
            return TYPE_PIC;
        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onKeChengItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = onKeChengItemClickLinstener;
    }

    /**
     * Replaces the reference only; the caller must notify the adapter before rows redraw.
     */
    public void setmList(List<WeiKeListBean.RecordsBean> mList) {
        this.mList = mList;
    }

    /**
     * Flips select mode on each call, so two calls restore the original state. Icons redraw only
     * after the adapter is notified.
     */
    public void setShowSelect() {
        isShowSelect = !isShowSelect;
    }

    static class WeiClassVideoViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_readnum, tv_plnum, tv_zannum, tv_fxnum;
        private final JzvdStd jz_wei_video;
        private final ImageView iv_select;
        private final TextView tv_title;

        public WeiClassVideoViewHolder(@NonNull View itemView) {
            super(itemView);

            jz_wei_video = itemView.findViewById(R.id.jz_wei_video);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_readnum = itemView.findViewById(R.id.tv_readnum);
            tv_plnum = itemView.findViewById(R.id.tv_plnum);
            tv_zannum = itemView.findViewById(R.id.tv_zannum);
            tv_fxnum = itemView.findViewById(R.id.tv_fxnum);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

    }

    /**
     * Caches the row's views once, so binding does not repeat findViewById lookups.
     */
    static class WeiClassPicViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_readnum, tv_plnum, tv_zannum, tv_fxnum;
        private final RoundRectImageView riv_head;
        private final ImageView iv_select;
        private final TextView tv_title;
        private final ImageView iv_play;

        public WeiClassPicViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_select = itemView.findViewById(R.id.iv_select);
            riv_head = itemView.findViewById(R.id.riv_head);
            tv_readnum = itemView.findViewById(R.id.tv_readnum);
            tv_plnum = itemView.findViewById(R.id.tv_plnum);
            tv_zannum = itemView.findViewById(R.id.tv_zannum);
            tv_fxnum = itemView.findViewById(R.id.tv_fxnum);
            tv_title=itemView.findViewById(R.id.tv_title);
            iv_play=itemView.findViewById(R.id.iv_play);
        }

    }


    /**
     * Host callback: v is the tapped view (the select icon or the row itself), and positon is the
     * row's position at bind time.
     */
    public interface OnItemClickLinstener {
        void onWeiClassItemClick(View v,int positon);
    }
}
