/*
 * Callback for a list item's button changing its selected state.
 */
package com.samsung.android.sdk.cup;

public interface ScupListBox$ItemButtonStateChangeListener {
    void onStateChange(ScupListBox listBox, int itemId, int button, boolean selected);
}
