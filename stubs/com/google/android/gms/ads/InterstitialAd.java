package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: the ad is loaded once loadAd is called, and
 * show() uses it up and reports it closed to the listener.
 */
public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        this.loaded = true;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        if (!this.loaded) {
            return;
        }
        this.loaded = false;
        if (this.listener != null) {
            // Closed inside show(); the SDK waits until the user dismisses the ad.
            this.listener.onAdClosed();
        }
    }
}
