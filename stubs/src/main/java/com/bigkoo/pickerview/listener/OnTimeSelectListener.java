// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): told the date confirmed in a TimePickerView;
// v is the view given to show(View), null after show().
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
