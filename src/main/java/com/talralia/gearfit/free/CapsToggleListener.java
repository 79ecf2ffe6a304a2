/*
 * Flips capsEnabled on each click and applies it with setAllCaps to buttons 0–25, the keyA–keyZ
 * letters, which changes only how their labels are displayed.
 */
package com.talralia.gearfit.free;

import android.view.View;

final class CapsToggleListener implements View.OnClickListener {
	private RemoteKeypadFragment fragment;

	CapsToggleListener(RemoteKeypadFragment remoteKeypadFragment) {
		fragment = remoteKeypadFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.capsEnabled = !fragment.capsEnabled;
		for (int i = 0; i < 26; i++) {
			fragment.buttons[i].setAllCaps(fragment.capsEnabled);
		}
	}
}
