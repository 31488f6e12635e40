package com.ikovac.timepickerwithseconds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the dialog of com.kovachcode:timePickerWithSeconds, which no registry here serves:
 * a TimePicker with hours, minutes and seconds; OK hands the chosen time to the listener.
 */
public class MyTimePickerDialog extends AlertDialog {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    public MyTimePickerDialog(Context context, final OnTimeSetListener callback, int hourOfDay, int minute,
                              int seconds, boolean is24HourView) {
        super(context);
        final TimePicker picker = new TimePicker(context, hourOfDay, minute, seconds);
        setView(picker);
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onTimeSet(picker, picker.hour.getValue(), picker.minute.getValue(), picker.second.getValue());
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }
}
