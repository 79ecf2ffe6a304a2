/*
 * Logs ScupDevice connection events under the tag ControlComputer. onReady logs only once
 * MainActivity.mDevice is set, and none of the callbacks change any state.
 */
package com.talralia.gearfit.free;

import android.util.Log;

import com.samsung.android.sdk.cup.ScupDevice;

final class DeviceConnectionListener implements
      ScupDevice.ConnectionListener {
	private MainActivity activity;

	DeviceConnectionListener(MainActivity main) {
		activity = main;
	}

	@Override
	public final void onConnect() {
		Log.d("ControlComputer", "onConnect");
	}

	@Override
	public final void onDisconnect() {
		Log.d("ControlComputer", "onDisconnect");
	}

	@Override
	public final void onReady() {
		if (activity.mDevice != null) {
			Log.d("ControlComputer", "mIsReady");
		}
	}

}
