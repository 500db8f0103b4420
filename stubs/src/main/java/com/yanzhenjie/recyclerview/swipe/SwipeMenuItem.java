// Stand-in for SwipeRecyclerView (com.yanzhenjie:recyclerview-swipe): one button of a swipe menu: its text, colours
// and size.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * The values are only stored here and nothing reads them; the real library draws these buttons in
 * the row's swipe menu.
 */
public class SwipeMenuItem {
    private int backgroundColor;
    private String title;
    private int titleColor;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setTextColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
