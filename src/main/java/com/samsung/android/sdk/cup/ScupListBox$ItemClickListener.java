/*
 * Callback for a click on a list item's button.
 */
package com.samsung.android.sdk.cup;

public interface ScupListBox$ItemClickListener {
    void onClick(ScupListBox listBox, int itemId, int button, boolean selected);
}
