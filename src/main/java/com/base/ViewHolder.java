package com.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain RecyclerView holder around one item view, as the swipe adapters create it.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final View mConvertView;

    private ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    /**
     * The constructor is private, so this factory is the only way to make a holder.
     */
    public static ViewHolder create(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * This is the same view that was passed to create, which is also itemView.
     */
    public View getConvertView() {
        return mConvertView;
    }
}
