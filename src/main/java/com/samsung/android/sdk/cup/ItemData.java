/*
 * Pairs an item id with its bitmap so thumbnail items can be resent on recovery.
 */
package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;

class ItemData {
	int id;
	Bitmap item;
}
