/*
 * Keeps one static communicator and returns it, replacing it with a new, empty one whenever a
 * different application context asks; the no-argument form returns the current communicator, or
 * null before any context has asked.
 */
package com.samsung.android.sdk.cup;

import android.content.Context;

/**
 * Hands out the one communicator of the application, so devices, dialogs and widgets share it.
 */
class ScupCommunicatorFactory {
    private static ScupServiceCommunicator sCommunicator;

    static synchronized ScupCommunicator getCommunicator(Context context) {
        Context appContext = context.getApplicationContext();
        // A new application context gets its own communicator, with no dialogs.
        if (sCommunicator == null || sCommunicator.mContext != appContext) {
            sCommunicator = new ScupServiceCommunicator(appContext);
        }
        return sCommunicator;
    }

    static synchronized ScupCommunicator getCommunicator() {
        return sCommunicator;
    }
}
