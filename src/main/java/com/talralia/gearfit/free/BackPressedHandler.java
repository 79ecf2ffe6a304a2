package com.talralia.gearfit.free;

import com.samsung.android.sdk.cup.ScupDialog;

final class BackPressedHandler implements ScupDialog.BackPressedListener {
    private ShortcutDialog dialog;

    BackPressedHandler(ShortcutDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onBackPressed(ScupDialog scupDialog) {
        // Untoggling releases KEY_LEFT_ALT, so leaving the toggled mode never closes the dialog
        // with that key still down.
        if(this.dialog.toggled) {
            this.dialog.toggled = false;
            this.dialog.updateLayout();
        } else {
            this.dialog.finish();
        }

    }
}
