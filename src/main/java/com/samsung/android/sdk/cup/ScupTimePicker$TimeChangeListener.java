package com.samsung.android.sdk.cup;

public interface ScupTimePicker$TimeChangeListener {
    void onChanged(ScupTimePicker timePicker, int hour, int minute);
}
