/*
 * Shows a grid of image URLs. The special string "add" stands for the upload slot and shows a
 * local placeholder instead of loading a URL. The adapter is built without a list, and setmList
 * supplies it without notifying the adapter. A tap passes the position to the listener.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.util.GlideUtils;

import java.util.List;

public class FeedImageAdapter extends RecyclerView.Adapter<FeedImageAdapter.FeedImageViewHolder> {

    private Context mContext;
    /**
     * It stays null until setmList is called, and getItemCount returns 0 until then.
     */
    private List<String> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public FeedImageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public FeedImageAdapter.FeedImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedImageAdapter.FeedImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feed_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedImageAdapter.FeedImageViewHolder holder, final int position) {
        String imgUrl = mList.get(position);
        // The comparison is exact and case-sensitive. Only "add" shows the up_pic placeholder, and
        // every other string is passed to GlideUtils as an image source. Both branches set the
        // image, so a recycled view never keeps an old picture.
        if (imgUrl.equals("add")) {
            holder.iv_img.setImageResource(R.mipmap.up_pic);
        } else {
            GlideUtils.load(mContext, imgUrl, holder.iv_img);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeChengItemClickLinstener != null) {
                    // The adapter does not tell the "add" slot apart from real images. The
                    // listener has to check the entry at this position itself.
                    mOnKeChengItemClickLinstener.onItemClick(position);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static
    class FeedImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_img;
        public FeedImageViewHolder(@NonNull View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
        }
    }

    public interface OnItemClickLinstener {
        void onItemClick(int ppos);
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mOnKeChengItemClickLinstener = linstener;
    }

    public void setmList(List<String> mList) {
        this.mList = mList;
    }
}
