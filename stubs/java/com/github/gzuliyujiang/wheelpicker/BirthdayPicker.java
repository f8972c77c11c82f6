// Stand-in for AndroidPicker's BirthdayPicker (not served by any registry here); NOT the original.
// The platform's date dialog, starting at the default date; confirming returns year, month (1-12) and day.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import java.util.Calendar;

public class BirthdayPicker {
    private final Activity activity;
    private int year = Calendar.getInstance().get(Calendar.YEAR), month = 1, day = 1;
    private OnDatePickedListener listener;

    public BirthdayPicker(Activity activity) {
        this.activity = activity;
    }

    public void setDefaultValue(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            if (listener != null) {
                listener.onDatePicked(y, m + 1, d);
            }
        }, year, month - 1, day);
        dialog.show();
    }
}
