/*
 * Opens ShortcutDialog from the home dialog's context only when MainActivity.mWifiConnection
 * exists, because that dialog sends key events through it. Otherwise a toast asks the user to
 * connect first.
 */
package com.talralia.gearfit.free;

import com.samsung.android.sdk.cup.ScupButton;

final class OpenDialogListener implements ScupButton.ClickListener {
    private HomeDialog dialog;

    OpenDialogListener(HomeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(ScupButton button) {
        if(MainActivity.mWifiConnection != null) {
            new ShortcutDialog(this.dialog.context);
        } else {
            this.dialog.showToast("Please connect from mobile first !", 1);
        }

    }
}
