package com.samsung.android.sdk.cup;

/**
 * Stored state of one list item, replayed by ScupListBox.onRecovery. A groupId of -1 means no
 * group.
 */
class ScupListBox$ItemData {
    boolean buttonEnabled = true;
    String buttonText = null;
    int buttonType = 0;
    boolean enable = true;
    int groupId = -1;
    String mainText = null;
    boolean selected = false;
    String subText = null;
    int subTextColor = -7829368;
    int mainTextColor = -1;

    public ScupListBox$ItemData() {
    }
}
