package com.alrerex.tbmao.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Span that draws a commenter's name in its own text colour on a background colour, in place of
 * the placeholder character it covers, followed by a right margin.
 */
public class CommentNameView extends ReplacementSpan {

    private final Context context;
    private final int bgColor;
    private final int textColor;
    private final String text;
    private int rightMargin = 0;

    /**
     * @param bgColorRes   colour resource behind the name
     * @param textColorRes colour resource of the name
     */
    public CommentNameView(Context context, int bgColorRes, int textColorRes, String text) {
        this.context = context;
        this.bgColor = ContextCompat.getColor(context, bgColorRes);
        this.textColor = ContextCompat.getColor(context, textColorRes);
        // A null name is drawn as empty text, so only the right margin takes space.
        this.text = text == null ? "" : text;
    }

    /**
     * Space after the name, in dp.
     */
    public void setRightMarginDpValue(int rightMarginDp) {
        // The margin is converted to pixels once and truncated. For example, 5 dp at density 1.5
        // gives 7 px.
        this.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMarginDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        // fm is null when only the width is asked for. Copying the paint's own metrics keeps the
        // line as tall as the surrounding text.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        // The width comes from the name, not from the covered characters: the name's width rounded
        // up, plus the margin.
        return (int) Math.ceil(paint.measureText(text)) + rightMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        // The paint is shared with the rest of the text, so its colour and style are put back
        // after drawing.
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        float textWidth = paint.measureText(text);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        // The background covers the name from ascent to descent. The right margin stays uncovered.
        canvas.drawRect(x, y + paint.ascent(), x + textWidth, y + paint.descent(), paint);
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
