/*
 * Handles binding events for ScupServiceCommunicator. On connect it wraps the binder as mService,
 * registers the communicator's IPC callback under its package name and then calls onBind. On
 * disconnect it clears mBinded and mService, so isConnected returns false and the communicator's
 * send paths fall back to onDisconnect.
 */
package com.samsung.android.sdk.cup;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class ScupServiceConnection implements ServiceConnection {
    final ScupServiceCommunicator communicator;

    ScupServiceConnection(ScupServiceCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        this.communicator.mService = IcupIPCInterface.Stub.asInterface(service);
        try {
            this.communicator.mService.setCallback(this.communicator.mIPCCallback, this.communicator.mPackageName);
            // If setCallback throws, onBind is skipped, but mService is already set.
            this.communicator.onBind();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        this.communicator.mBinded = false;
        this.communicator.mService = null;
    }
}
