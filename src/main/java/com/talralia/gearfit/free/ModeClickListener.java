/*
 * Sends a key press chosen by the dialog's mode: mode 1 taps KEY_F9, mode 2 taps KEY_UP under
 * KEY_LEFT_CTRL, and modes 3 and 4 tap KEY_UP. Any other mode sends nothing. Each step waits 100
 * ms on the calling thread, so a mode 2 click blocks for 300 ms. The datagrams still leave in
 * order because UdpClient chains each sender to the one before it.
 */
package com.talralia.gearfit.free;

import com.samsung.android.sdk.cup.ScupButton;

final class ModeClickListener implements ScupButton.ClickListener {
    private ControlDialog dialog;

    ModeClickListener(ControlDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(ScupButton button) {
        // mode is read at click time, so a change to it takes effect on the next click without
        // rebuilding the listener.
        switch(this.dialog.mode) {
            case 1:
                MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_F9);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_F9);
                // Returning here keeps mode 1 from falling through into the mode 2 chord.
                return;
            // Mode 2 is a chord. KEY_LEFT_CTRL goes down first and up last, with KEY_UP tapped
            // in between, and every step is 100 ms apart.
            case 2:
                MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_LEFT_CTRL);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_UP);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_UP);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_LEFT_CTRL);
                return;
            case 3:
            case 4:
                MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_UP);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_UP);
        }

    }
}
