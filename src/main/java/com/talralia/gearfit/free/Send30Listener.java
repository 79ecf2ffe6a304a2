/*
 * A click on ShortcutDialog's left-icon button sends the raw value 30 as the whole payload.
 */
package com.talralia.gearfit.free;

import com.samsung.android.sdk.cup.ScupButton;

final class Send30Listener implements ScupButton.ClickListener {
    Send30Listener(ShortcutDialog dialog) {
        super();
    }

    @Override
    public final void onClick(ScupButton button) {
        MainActivity.mWifiConnection.sendRaw(30);
    }
}
