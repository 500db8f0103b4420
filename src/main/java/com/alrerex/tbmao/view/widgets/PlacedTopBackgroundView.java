package com.alrerex.tbmao.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Span that puts a small label (a question's type: 单选, 多选, 判断) in front of the text: white
 * text on a rounded badge of the given colour, drawn in place of the placeholder character it
 * covers and centred on the first line, followed by a right margin.
 */
public class PlacedTopBackgroundView extends ReplacementSpan {

    private final Context context;
    private final int bgColor;
    private final String text;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float paddingH;
    private final float paddingV;
    private final float corner;
    private int rightMargin = 0;

    public PlacedTopBackgroundView(Context context, int bgColorRes, String text) {
        this.context = context;
        // The colour is resolved once, here.
        this.bgColor = ContextCompat.getColor(context, bgColorRes);
        // A null text gives an empty badge that is only padding wide.
        this.text = text == null ? "" : text;
        paddingH = dp(4);
        paddingV = dp(1);
        corner = dp(2);
        // The size is in sp, so it follows the user's font scale until fitTextSize shrinks it.
        badgePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Space between the label and the text after it, in dp.
     */
    public void setRightMarginDpValue(int rightMarginDp) {
        // The cast drops the fraction: 3 dp at density 2.75 is 8.25 px, so 8.
        this.rightMargin = (int) dp(rightMarginDp);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The label is never taller than the text beside it.
     */
    private void fitTextSize(Paint paint) {
        // The size only ever shrinks. A span later drawn with larger text keeps the smaller size.
        if (badgePaint.getTextSize() > paint.getTextSize()) {
            badgePaint.setTextSize(paint.getTextSize());
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        fitTextSize(paint);
        // Copying the text's own metrics keeps the line exactly as tall as without the badge.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        // Example: a label 22 px wide with paddingH of 8 px gives 22 + 16 = 38, plus rightMargin.
        return (int) Math.ceil(badgePaint.measureText(text) + paddingH * 2) + rightMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        fitTextSize(paint);
        // Centre of the surrounding text's glyphs on this line.
        float centerY = y + (paint.ascent() + paint.descent()) / 2f;
        // The badge's glyph height, which the padding surrounds.
        float badgeTextHeight = badgePaint.descent() - badgePaint.ascent();
        float badgeTop = centerY - badgeTextHeight / 2f - paddingV;
        float badgeBottom = centerY + badgeTextHeight / 2f + paddingV;
        // Same width as getSize minus the margin, which is left blank after the badge.
        float badgeWidth = badgePaint.measureText(text) + paddingH * 2;

        // One paint draws both the fill and the text, so style and colour are reset on every draw.
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, badgeTop, x + badgeWidth, badgeBottom), corner, corner, badgePaint);

        badgePaint.setColor(Color.WHITE);
        // ascent is negative. With ascent -20 and descent 5, the baseline sits at centerY + 7.5,
        // centring the label's glyphs on centerY.
        float baseline = centerY - (badgePaint.ascent() + badgePaint.descent()) / 2f;
        canvas.drawText(text, x + paddingH, baseline, badgePaint);
    }
}
