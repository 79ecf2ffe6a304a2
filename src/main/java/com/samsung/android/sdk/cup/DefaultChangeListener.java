/*
 * Slider change listener that does nothing; the slider registers its hash code with the remote
 * side when the device version code is 1 or lower.
 */
package com.samsung.android.sdk.cup;

class DefaultChangeListener implements ScupSlider.ChangeListener {
    final ScupSlider slider;

    DefaultChangeListener(ScupSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onChanged(ScupSlider slider, int value) {
    }
}
