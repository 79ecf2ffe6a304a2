/*
 * A no-op time listener whose hash code ScupTimePicker registers with version 1 or lower devices
 * to match incoming time events.
 */
package com.samsung.android.sdk.cup;

class DefaultTimeChangeListener implements ScupTimePicker.TimeChangeListener {
	final ScupTimePicker timePicker;

	DefaultTimeChangeListener(ScupTimePicker timePicker) {
		this.timePicker = timePicker;
	}

	@Override
	public void onChanged(ScupTimePicker timePicker, int hour, int minute) {
	}
}
