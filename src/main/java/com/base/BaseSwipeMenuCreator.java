/*
 * Builds one orange "删除" button on the right side of each swipe row and leaves the left menu
 * empty; adapterPosition is not read, so every row gets the same menu.
 */
package com.base;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.github.obsessive.library.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

public class BaseSwipeMenuCreator implements SwipeMenuCreator {

    private Context mContext;

    public BaseSwipeMenuCreator(Context context) {
        mContext = context;
    }
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int adapterPosition) {

        // The button width equals item_height in pixels; if that dimension resolves to 150 px, the
        // button is 150 px wide and as tall as the row through MATCH_PARENT.
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.item_height);

        rightMenu.addMenuItem(new SwipeMenuItem(mContext)
                .setBackgroundColor(mContext.getResources().getColor(R.color.main_orange))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(height)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
