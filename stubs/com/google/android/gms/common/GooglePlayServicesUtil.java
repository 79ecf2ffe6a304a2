package com.google.android.gms.common;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil: only zzbc, which zza$5 starts.
 */
public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /**
     * An intent that opens the Play services store page, with the error code as the extra
     * "errorCode".
     */
    public static Intent zzbc(int errorCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
        intent.putExtra("errorCode", errorCode);
        return intent;
    }
}
