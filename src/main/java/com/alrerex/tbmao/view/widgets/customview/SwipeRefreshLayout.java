/*
 * Tracks each gesture from its down event. Once the finger has moved farther sideways than the
 * touch slop and more sideways than vertically, every later move of that gesture returns false
 * here without reaching androidx's logic, so the child keeps it. All other events go to androidx's
 * own interception, which decides the pull.
 */
package com.alrerex.tbmao.view.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The app's pull-to-refresh container: androidx's SwipeRefreshLayout (callers use its
 * setOnRefreshListener, setRefreshing, setColorSchemeColors and setEnabled) that leaves mostly
 * sideways drags to its children, so banners and tab pagers inside it can still be swiped.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Set for one gesture only; it is cleared on down, up and cancel.
     */
    private boolean horizontalDrag;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's distance in pixels before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged sideways it stays that way, even if it later turns
                // vertical.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 16: dx 20, dy 10 is sideways; dx 20, dy 25 or dx 10, dy 5 fall
                // through to super.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
