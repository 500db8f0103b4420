// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): a date picker. show() opens a
// bottom dialog with year / month / day pickers (years 1900-2100, starting at today, then at the
// last confirmed date); "确定" passes the chosen day (00:00 local time) to onTimeSelect, "取消"
// closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final PickerOptions mPickerOptions;
    private final Calendar selected = Calendar.getInstance();
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        yearPicker.setValue(selected.get(Calendar.YEAR));
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        updateDays();
        dayPicker.setValue(Math.min(selected.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));
        dialog.show();
    }

    private Dialog createDialog() {
        final Context context = mPickerOptions.context;
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean centerLabel = mPickerOptions.isCenterLabel;

        yearPicker = picker(context, START_YEAR, END_YEAR, centerLabel ? null : "年");
        monthPicker = picker(context, 1, 12, centerLabel ? null : "月");
        dayPicker = picker(context, 1, 31, centerLabel ? null : "日");
        NumberPicker.OnValueChangeListener dateChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(dateChanged);
        monthPicker.setOnValueChangedListener(dateChanged);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(mPickerOptions.bgColorTitle);
        TextView cancel = barButton(context, "取消", mPickerOptions.textColorCancel);
        TextView submit = barButton(context, "确定", mPickerOptions.textColorConfirm);
        titleBar.addView(cancel);
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        addWheel(context, wheels, yearPicker, centerLabel ? "年" : null);
        addWheel(context, wheels, monthPicker, centerLabel ? "月" : null);
        addWheel(context, wheels, dayPicker, centerLabel ? "日" : null);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> d.dismiss());
        submit.setOnClickListener(v -> {
            selected.clear();
            selected.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
            d.dismiss();
            if (mPickerOptions.timeSelectListener != null) {
                mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), null);
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    /** Keeps the day picker within the days of the chosen month. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayPicker.getValue(), days);
        String[] labels = dayPicker.getDisplayedValues() == null ? null : numbered(1, days, "日");
        dayPicker.setDisplayedValues(null);
        dayPicker.setMaxValue(days);
        dayPicker.setDisplayedValues(labels);
        dayPicker.setValue(day);
    }

    private static NumberPicker picker(Context context, int min, int max, String suffix) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (suffix != null) {
            picker.setDisplayedValues(numbered(min, max, suffix));
        }
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    private static String[] numbered(int min, int max, String suffix) {
        String[] values = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            values[i - min] = i + suffix;
        }
        return values;
    }

    private static void addWheel(Context context, LinearLayout wheels, NumberPicker picker, String label) {
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null) {
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextColor(Color.BLACK);
            wheels.addView(text);
        }
    }

    private static TextView barButton(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }
}
