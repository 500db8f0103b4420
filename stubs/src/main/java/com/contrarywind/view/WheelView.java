// Stand-in for WheelView (com.contrarywind:wheelview): a wheel that shows its adapter's items and
// reports the one chosen. Built on android.widget.NumberPicker, which is such a wheel.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    private boolean isLoop = true;
    private WheelAdapter<?> adapter;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        showItems();
        setValue(0);
        setWrapSelectorWheel(isLoop);
    }

    /**
     * The library's wheel reads its adapter on every draw; here the items are read again each
     * time the wheel is shown, so a list refilled in place shows its new items.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            int value = getValue();
            showItems();
            setValue(Math.min(value, getMaxValue()));
            setWrapSelectorWheel(isLoop);
        }
    }

    private void showItems() {
        int count = adapter.getItemsCount();
        String[] items = new String[Math.max(count, 1)];
        items[0] = "";
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
    }

    public void setCurrentItem(int currentItem) {
        setValue(Math.max(getMinValue(), Math.min(currentItem, getMaxValue())));
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // This fires on every value change while the wheel scrolls, unlike the library's
                // wheel, which reports once it stops.
                listener.onItemSelected(newVal);
            }
        });
    }
}
