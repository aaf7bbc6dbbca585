/*
 * Callback contract that delivers a chosen hour as an int.
 */
package com.jalnelin.android.functionalities.dialog;

public interface OnHourSelectedListener {
    void onHourSelected(int pickerHour);
}
