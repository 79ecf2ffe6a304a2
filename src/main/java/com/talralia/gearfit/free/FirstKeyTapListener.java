package com.talralia.gearfit.free;

import com.samsung.android.sdk.cup.ScupButton;

/**
 * Taps KEY_LEFT once: press, hold 100 ms on the calling thread, then release.
 */
final class FirstKeyTapListener implements ScupButton.ClickListener {
    FirstKeyTapListener(ShortcutDialog dialog) {
        super();
    }

    @Override
    public final void onClick(ScupButton button) {
        MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_LEFT);

        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_LEFT);
    }
}
