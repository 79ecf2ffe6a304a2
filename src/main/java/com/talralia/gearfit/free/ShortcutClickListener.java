/*
 * Sends KEY_COMBO_MODIFIER down, KEY_COMBO_TARGET down and up, then the modifier up, with no
 * pauses. UdpClient's sender chain keeps the four datagrams in this order.
 */
package com.talralia.gearfit.free;

import android.view.View;

final class ShortcutClickListener implements View.OnClickListener {
    ShortcutClickListener(TouchpadFragment fragment) {
        super();
    }

    @Override
    public final void onClick(View view) {
        MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_COMBO_MODIFIER);
        MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_COMBO_TARGET);
        MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_COMBO_TARGET);
        MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_COMBO_MODIFIER);
    }
}
