/*
 * Keeps an interstitial ad cycle going by re-posting itself on the activity's adHandler. Once ads
 * are inactive, or the ad or handler is null, it stops re-posting and the cycle ends.
 */
package com.talralia.gearfit.free;

final class AdRefreshTask implements Runnable {
    private ControlActivity activity;

    AdRefreshTask(ControlActivity activity) {
        super();
        this.activity = activity;
    }

    // Polls every second until the ad is loaded; after showing it, waits 30 seconds.
    @Override
    public final void run() {
        int delay = 1000;
        if(this.activity.adsActive && this.activity.interstitialAd != null && this.activity.adHandler != null) {
            if(this.activity.interstitialAd.isLoaded()) {
                this.activity.interstitialAd.show();
                ++this.activity.adShowCount;
                delay = 30000;
            }

            this.activity.adHandler.postDelayed(this, delay);
        }

    }
}
