package com.samsung.android.sdk.cup;

public interface ScupThumbnailListBox$ClickListener {
    void onClick(ScupThumbnailListBox listBox, int id);
}
