/*
 * Flips the dialog's toggled flag, then calls updateLayout so the sent ALT state and the visible
 * buttons follow the new value.
 */
package com.talralia.gearfit.free;

import com.samsung.android.sdk.cup.ScupButton;

final class ToggleClickListener implements ScupButton.ClickListener {
    private ShortcutDialog dialog;

    ToggleClickListener(ShortcutDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(ScupButton button) {
        this.dialog.toggled = !this.dialog.toggled;
        this.dialog.updateLayout();
    }
}
