package com.samsung.android.sdk.cup;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the service over a bound binder. mService is null until ScupServiceConnection sets it
 * and again after the service disconnects or disconnect() unbinds, so most calls check it first.
 */
class ScupServiceCommunicator extends ScupCommunicator {
    private static final boolean D = false;
    private static final String TAG = ScupServiceCommunicator.class.getSimpleName();
    IcupIPCInterface mService;
    ArrayList mCommandBuffer = new ArrayList();
    String mPackageName = null;
    Context mContext = null;
    ServiceConnection mConnection = new ScupServiceConnection(this);
    IcupIPCCallback.Stub mIPCCallback = new ScupIPCCallback(this);

    ScupServiceCommunicator(Context context) {
        super(context);
        this.mContext = context;
        this.mPackageName = context.getPackageName();
    }

    public void setListener(ScupCommunicator.OnCommandListener listener) {
    }

    /**
     * Returns true only when the service replies 1. With no bound service it calls onDisconnect
     * and returns false; a RemoteException also gives false.
     */
    public boolean setVisibility(boolean visible) {
        ScupIPCCommand command = new ScupIPCCommand();
        if (visible) {
            command.setCommand(2);
        } else {
            command.setCommand(4);
        }
        command.setPackageName(this.mPackageName);
        try {
            if (this.mService != null) {
                if (this.mService.sendCommand(command) == 1) {
                    return true;
                }
            } else {
                onDisconnect();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same reply rule as setVisibility: only a reply of 1 counts as registered.
     */
    public boolean isRegistered() {
        ScupIPCCommand command = new ScupIPCCommand();
        command.setCommand(10);
        command.setPackageName(this.mPackageName);
        try {
            if (this.mService != null) {
                if (this.mService.sendCommand(command) == 1) {
                    return true;
                }
                return false;
            }
            onDisconnect();
            return false;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getRemoteDeviceFeature(String featureName) {
        // Stays empty when not bound or when the remote call throws.
        String result = "";
        if (this.mService != null) {
            try {
                result = this.mService.getRemoteDeviceFeature(featureName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean connect(Object obj) {
        // Binds through the application context so the binding is not tied to an activity's
        // lifetime. The result only says whether binding began; mService is set later in
        // ScupServiceConnection.
        Intent intent = new Intent("com.samsung.android.sdk.cup.ScupService");
        // Android 5 and later bind explicit intents only: name the package that serves the action.
        List<ResolveInfo> services = this.mContext.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return false;
        }
        intent.setPackage(services.get(0).serviceInfo.packageName);
        return this.mContext.getApplicationContext().bindService(intent, this.mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void disconnect() {
        try {
            // Clears this package's callback with the service before unbinding, when there is one.
            if (this.mService != null) {
                this.mService.setCallback(null, this.mPackageName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        this.mContext.getApplicationContext().unbindService(this.mConnection);
        // No onServiceDisconnected follows an unbind, so the binder is dropped here.
        this.mBinded = false;
        this.mService = null;
    }

    @Override
    public boolean isConnected() {
        return this.mService != null;
    }

    @Override
    int send(int command, byte[] data, int bufSize) {
        // Stays -1 when not bound or when the remote call throws.
        int result = -1;
        // Copies only the first bufSize bytes; a bufSize larger than data.length makes arraycopy
        // throw.
        byte[] buf = new byte[bufSize];
        System.arraycopy(data, 0, buf, 0, bufSize);
        ScupIPCCommand ipcCommand = new ScupIPCCommand(0, buf, buf.length);
        ipcCommand.setPackageName(this.mPackageName);
        try {
            if (this.mService != null) {
                result = this.mService.sendCommand(ipcCommand);
            } else {
                onDisconnect();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
}
