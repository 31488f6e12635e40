package com.ikovac.timepickerwithseconds;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Stand-in for the time picker with seconds of com.kovachcode:timePickerWithSeconds, which no
 * registry here serves: three wheels for hours (0-23), minutes and seconds (0-59).
 */
public class TimePicker extends LinearLayout {
    final NumberPicker hour;
    final NumberPicker minute;
    final NumberPicker second;

    public TimePicker(Context context, int hourOfDay, int minuteOfHour, int seconds) {
        super(context);
        hour = wheel(context, 23, hourOfDay);
        minute = wheel(context, 59, minuteOfHour);
        second = wheel(context, 59, seconds);
    }

    private NumberPicker wheel(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker);
        return picker;
    }
}
