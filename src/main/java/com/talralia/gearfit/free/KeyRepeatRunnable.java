/*
 * While fragment.repeating is true, sends one key press for pressedKeyCode and reposts itself on
 * the fragment's handler every 50 ms, about 20 presses per second.
 */
package com.talralia.gearfit.free;

final class KeyRepeatRunnable implements Runnable {
	private RemoteKeypadFragment fragment;

	KeyRepeatRunnable(RemoteKeypadFragment remoteKeypadFragment) {
		fragment = remoteKeypadFragment;
	}

	@Override
	public final void run() {
		// When the flag is false, nothing is reposted, so the loop ends at its next run after a
		// touch-up or cancel.
		if (fragment.repeating) {
			MainActivity.mWifiConnection.sendKeyDown(fragment.pressedKeyCode);
			MainActivity.mWifiConnection.sendKeyUp(fragment.pressedKeyCode);
			fragment.handler.postDelayed(this, 50);
		}
	}
}
