/*
 * Feeds a banner with image sources, one page per string. Each page is an ImageView built in code
 * that fills the page and centre-crops its picture, loaded by Glide with rounded corners.
 * updateData refills the list the banner already holds and redraws every page.
 */
package com.alrerex.tbmao.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<String, ImageAdapter.ImageHolder> {

    public ImageAdapter(List<String> mDatas) {
        super(mDatas);
    }

    //更新数据
    public void updateData(List<String> list) {
        // Clears and refills the inherited mDatas list rather than replacing it, so the banner
        // keeps working on the same list object; notifyDataSetChanged then redraws every page.
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Filling the parent in both directions and centre-cropping makes the image cover the
        // whole page, trimming whatever overflows.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // Glide.with(holder.itemView) ties the load to that view's lifecycle. RoundedCorners(30)
        // rounds the corners with a 30-pixel radius.
        Glide.with(holder.itemView)
                .load(data)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(holder.imageView);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            // The cast requires the holder's view to be an ImageView, which onCreateHolder always
            // supplies.
            this.imageView = (ImageView) view;
        }
    }
}
