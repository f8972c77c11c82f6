// Stand-in for AndroidPicker's OnDatePickedListener (not served by any registry here); NOT the original.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    /** month is 1-12. */
    void onDatePicked(int year, int month, int day);
}
