package com.talralia.gearfit.free;

import android.view.View;

/**
 * Sends one key combination: KEY_CTRL is held down around a press and release of KEY_A. The
 * fragment passed to the constructor is not kept.
 */
final class KeyComboListenerA implements View.OnClickListener {
	KeyComboListenerA(TouchpadFragment touchpadFragment) {
	}

	@Override
	public final void onClick(View v) {
		// Releases happen in reverse order, so KEY_A goes down and up while KEY_CTRL is still
		// held.
		MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_CTRL);
		MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_A);
		MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_A);
		MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_CTRL);
	}
}
