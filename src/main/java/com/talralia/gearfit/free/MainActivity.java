/*
 * On creation it initialises the SDK, builds the device with a connection listener, binds
 * ControlService with auto-create so the service and its HomeDialog exist, and starts loading an
 * interstitial ad. Each resume resets the ad count and restarts the ad runnable on the main-thread
 * handler, and isForeground tells whether the screen is visible. The connect button parses the
 * typed port, builds the shared WifiConnection, sends its opcode and opens ControlActivity.
 */
package com.talralia.gearfit.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.samsung.android.sdk.cup.Scup;
import com.samsung.android.sdk.cup.ScupDevice;

import java.net.UnknownHostException;

/**
 * Launcher screen. It starts the watch SDK and the app's service, and connects to the computer
 * from the host and port typed in.
 */
public final class MainActivity extends Activity {
	/**
	 * The one connection every sender uses; set by a successful connect.
	 */
	static WifiConnection mWifiConnection;
	ControlService mMyService;
	ScupDevice mDevice;
	/**
	 * True only between onResume and onPause.
	 */
	boolean isForeground = false;
	InterstitialAd mInterstitialAd;
	Handler mAdHandler;
	int adShow = 0;
	private final Runnable adRunnable = new InterstitialAdRunnable(this);

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Scup must be initialised before ScupDevice is created, or its constructor throws.
		new Scup().initialize(this);
		mDevice = new ScupDevice(this, new DeviceConnectionListener(this));
		// The service puts HomeDialog on the watch.
		bindService(new Intent(this, ControlService.class),
				new ControlServiceConnection(this), Context.BIND_AUTO_CREATE);
		mAdHandler = new Handler();
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdListener(new InterstitialAdListener(this));
		// The first ad starts loading at creation, before any resume posts the runnable.
		requestNewInterstitial();
	}

	@Override
	protected final void onResume() {
		super.onResume();
		isForeground = true;
		// Each return to the foreground starts a new chain of at most two ads.
		adShow = 0;
		// Clears any pending run, so repeated resumes do not queue it twice.
		mAdHandler.removeCallbacks(adRunnable);
		mAdHandler.post(adRunnable);
	}

	@Override
	protected final void onPause() {
		super.onPause();
		isForeground = false;
	}

	final void requestNewInterstitial() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * The connect button's onClick (set in activity_main). A port that is not a number or a host
	 * that does not resolve shows a message and leaves mWifiConnection as it was.
	 */
	public final void connect(View view) {
		String host = ((EditText) findViewById(R.id.host)).getText().toString();
		int port;
		try {
			// Text that is not a whole number, such as "80a" or a blank field, throws here.
			port = Integer.parseInt(((EditText) findViewById(R.id.port)).getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(this, R.string.bad_port, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			mWifiConnection = new WifiConnection(this, host, port);
		} catch (UnknownHostException e) {
			Toast.makeText(this, getString(R.string.unknown_host) + ": " + host,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only with a newly built connection; the control screen opens after the opcode
		// call returns.
		mWifiConnection.sendOpcode();
		startActivity(new Intent(this, ControlActivity.class));
	}
}
