/*
 * Stores the bound service in MainActivity.mMyService by casting the binder to ServiceBinder,
 * which throws ClassCastException for any other binder type. Disconnection only logs and leaves
 * the field set.
 */
package com.talralia.gearfit.free;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class ControlServiceConnection implements ServiceConnection {
	private MainActivity activity;

	ControlServiceConnection(MainActivity main) {
		activity = main;
	}

	@Override
	public final void onServiceConnected(ComponentName className,
      IBinder service) {
		activity.mMyService = ((ServiceBinder) service).getService();
		Log.d("ControlComputer", "onServiceConnected");
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		Log.d("ControlComputer", "onServiceDisconnected");
	}
}
