package com.events;

import com.base.ViewHolder;

/**
 * Click on a row of a BaseSwipeBackAdapter: the row's holder, its item and its position.
 */
public interface OnItemClickListeners<T> {

    /**
     * holder and data belong to the row at position, handed over together.
     */
    void onItemClick(ViewHolder holder, T data, int position);
}
