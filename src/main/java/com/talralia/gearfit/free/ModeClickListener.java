package com.talralia.gearfit.free;

import com.samsung.android.sdk.cup.ScupButton;

/**
 * Sends a key tap or chord to the connected machine, chosen by the dialog's mode value; any mode
 * outside 1 to 4 sends nothing.
 */
final class ModeClickListener implements ScupButton.ClickListener {
    private ControlDialog dialog;

    ModeClickListener(ControlDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(ScupButton button) {
        switch(this.dialog.mode) {
            // Mode 1 taps a single key: it is pressed, held 100 ms on the calling thread, then
            // released.
            case 1:
                MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_CODE_120);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_CODE_120);
                return;
            // Mode 2 is a chord. KEY_CODE_162 goes down first and up last, with KEY_CODE_38 tapped
            // in between, and every step is 100 ms apart.
            case 2:
                MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_CODE_162);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_CODE_38);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_CODE_38);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_CODE_162);
                return;
            // Modes 3 and 4 send the same single tap.
            case 3:
            case 4:
                MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_CODE_38);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_CODE_38);
        }

    }
}
