package com.alrerex.tbmao.view.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView around a page whose list grows by pages: it tells its listener each time the
 * scroll reaches the bottom of its content, so the next page can be loaded.
 */
public class RecyclerScrollView extends ScrollView {

    private OnScrollBottomListener onScrollBottomListener;
    private boolean atBottom = false;

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null stops the
     * reports.
     */
    public void onScrollViewScrollToBottom(OnScrollBottomListener listener) {
        this.onScrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super also delivers the change to a View.OnScrollChangeListener set by the screen.
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        // This is how far the content can scroll. For example, a 2400 px child in a 1000 px view
        // with no padding gives 1400.
        int maxScroll = child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
        // Content that fits inside the view never counts as reaching the bottom.
        boolean bottom = maxScroll > 0 && t >= maxScroll;
        // Reported once per arrival: staying at the bottom does not report again until the
        // view has left it (for example after the next page made the content taller).
        if (bottom && !atBottom && onScrollBottomListener != null) {
            onScrollBottomListener.scrollToBottom();
        }
        atBottom = bottom;
    }

    public interface OnScrollBottomListener {
        void scrollToBottom();
    }
}
