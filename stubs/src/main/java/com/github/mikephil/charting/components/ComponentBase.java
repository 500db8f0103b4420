// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): what every chart part (axis, legend,
// description) has: shown or not, text size and colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextSize(float size) {
        // The size is stored as given, unlike the library, which clamps it to 6-24 dp and converts
        // it to pixels.
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
