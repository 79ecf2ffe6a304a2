/*
 * HomeDialog is created in onCreate, so it appears once per service lifetime rather than once per
 * bind, and every bind returns the same binder object.
 */
package com.talralia.gearfit.free;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Puts HomeDialog on the watch and hands itself to MainActivity through ServiceBinder.
 */
public final class ControlService extends Service {
    private final IBinder binder = new ServiceBinder(this);

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("ControlComputer", "ControlService onCreate");
        new HomeDialog(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }
}
