package com.talralia.gearfit.free;

import android.view.View;

/**
 * Same sequence as KeyComboListenerA, but with KEY_X inside the held KEY_CTRL.
 */
final class KeyComboListenerX implements View.OnClickListener {
	KeyComboListenerX(TouchpadFragment touchpadFragment) {
	}

	@Override
	public final void onClick(View v) {
		// KEY_CTRL must go down first and come up last, or KEY_X arrives as a plain key.
		MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_CTRL);
		MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_X);
		MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_X);
		MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_CTRL);
	}
}
