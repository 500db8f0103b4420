// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): one line: its points, label and colours.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Only stores what it is given; unlike MPAndroidChart, it computes no y range from the entries.
 */
public class LineDataSet {
    private final List<Entry> entries;
    private String label;
    private int[] colors;
    private int circleColor;
    private int highLightColor;
    private int circleHoleColor;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }
}
