package com.events;

import android.view.View;

/**
 * Click on a row of a list adapter: the clicked view and the row's position.
 */
public interface OnItemClickListener {

    /**
     * view is the clicked view; position is its row's index in the adapter.
     */
    void onItemClick(View view, int position);
}
