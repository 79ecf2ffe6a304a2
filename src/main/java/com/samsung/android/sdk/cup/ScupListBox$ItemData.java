/*
 * Holds one list item's local state. The list box keeps one record per item id and replays it to
 * the remote side on recovery.
 */
package com.samsung.android.sdk.cup;

import android.graphics.Color;

class ScupListBox$ItemData {
    boolean buttonEnabled = true;
    String buttonText = null;
    int buttonType = ScupListBox.ITEM_BUTTON_NONE;
    boolean enable = true;
    int groupId = -1;
    String mainText = null;
    boolean selected = false;
    String subText = null;
    int subTextColor = Color.GRAY;
    int mainTextColor = Color.WHITE;

    public ScupListBox$ItemData() {
    }
}
