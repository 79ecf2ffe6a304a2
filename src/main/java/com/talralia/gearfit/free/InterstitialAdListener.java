/*
 * Calls MainActivity.requestNewInterstitial each time an interstitial ad is closed.
 */
package com.talralia.gearfit.free;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
	private MainActivity activity;

	InterstitialAdListener(MainActivity main) {
		activity = main;
	}

	@Override
	public final void onAdClosed() {
		activity.requestNewInterstitial();
	}

}
