/*
 * Polls every 1000 ms while the activity is in the foreground and shows the interstitial once it
 * has loaded. After each show the next check waits 5000 ms, and polling stops once adShow reaches
 * 2.
 */
package com.talralia.gearfit.free;

final class InterstitialAdRunnable implements Runnable {
	private MainActivity activity;

	InterstitialAdRunnable(MainActivity main) {
		activity = main;
	}

	@Override
	public final void run() {
		int delay = 1000;
		if (activity.isForeground && activity.mInterstitialAd != null && activity.mAdHandler != null) {
			if (activity.mInterstitialAd.isLoaded()) {
				activity.mInterstitialAd.show();
				activity.adShow += 1;
				delay = 5000;
			}
			if (activity.adShow < 2)
				activity.mAdHandler.postDelayed(this, delay);
		}
	}
}
