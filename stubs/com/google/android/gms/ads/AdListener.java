package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: only the callback the app overrides.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
