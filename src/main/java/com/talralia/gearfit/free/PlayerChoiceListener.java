/*
 * Records a player's choice when a watch button is clicked. Each listener carries one mode, copies
 * it into ControlDialog's shared mode field, and then closes the dialog it was built for.
 */
package com.talralia.gearfit.free;

import com.samsung.android.sdk.cup.ScupButton;

final class PlayerChoiceListener implements ScupButton.ClickListener {
    private PlayerChoiceDialog dialog;
    private int mode;

    PlayerChoiceListener(PlayerChoiceDialog dialog, int mode) {
        super();
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(ScupButton button) {
        // The mode is static, so it holds for every ControlDialog opened later.
        ControlDialog.mode = this.mode;
        this.dialog.finish();
    }
}
