/*
 * Keeps one static flag, set by initialize only when its context is non-null; a null context
 * throws and leaves the flag as it was.
 */
package com.samsung.android.sdk.cup;

import android.content.Context;

/**
 * Entry point of the SDK. initialize must run before any ScupDevice is made.
 */
public class Scup {
    private static boolean sInitialized = false;

    public Scup() {
    }

    public void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        sInitialized = true;
    }

    static boolean isInitialized() {
        return sInitialized;
    }
}
