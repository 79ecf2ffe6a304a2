/*
 * Shows the control layout and keeps one interstitial ad loaded, loading it at creation and again
 * after each close. onResume marks the screen active and starts the ad task on the handler;
 * onPause only clears the flag, and the task itself checks it.
 */
package com.talralia.gearfit.free;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Phone control screen: the touchpad above the keyboard (both in activity_control). While active,
 * AdRefreshTask shows an interstitial every 30 seconds.
 */
public final class ControlActivity extends Activity {
    /**
     * True only between onResume and onPause; AdRefreshTask reads it through this field.
     */
    boolean adsActive = false;
    InterstitialAd interstitialAd;
    Handler adHandler;
    int adShowCount = 0;
    private final Runnable adRefreshTask = new AdRefreshTask(this);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_control);
        // Created on the main thread in onCreate, so everything posted to it runs there.
        this.adHandler = new Handler();
        this.interstitialAd = new InterstitialAd(this);
        // A closed ad is used up, so the next one is loaded for the next 30-second show.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ControlActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The first load starts at creation so an ad can be ready for the first run.
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected final void onResume() {
        super.onResume();
        this.adsActive = true;
        // Clears any pending run, so repeated resumes do not queue the task twice.
        this.adHandler.removeCallbacks(this.adRefreshTask);
        this.adHandler.post(this.adRefreshTask);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // AdRefreshTask stops at its next run.
        this.adsActive = false;
    }
}
