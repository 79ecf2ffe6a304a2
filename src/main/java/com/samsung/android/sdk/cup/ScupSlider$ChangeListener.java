package com.samsung.android.sdk.cup;

public interface ScupSlider$ChangeListener {
    void onChanged(ScupSlider slider, int value);
}
