/*
 * Each draw clips the canvas to the view's bounds with 6 dp radii on the two top corners and
 * square bottom corners, lets ImageView draw inside that shape, then restores the canvas. Only the
 * path is rebuilt per draw; the radii are fixed when the view is built.
 */
package com.alrerex.tbmao.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView with only its two top corners rounded, for the picture on top of a card.
 */
public class TopRoundImageView extends ImageView {

    private static final float RADIUS_DP = 6;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Eight values, an x and y radius per corner, in the order addRoundRect expects; allocated
     * once in the constructor.
     */
    private final float[] radii;

    public TopRoundImageView(Context context) {
        this(context, null);
    }

    public TopRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP, getResources().getDisplayMetrics());
        // top-left, top-right, bottom-right, bottom-left (x and y radius each)
        radii = new float[]{r, r, r, r, 0, 0, 0, 0};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // The save and restore keep the clip to the image alone, so nothing drawn afterwards on
        // this canvas is cut off.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
