package com.samsung.android.sdk.cup;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. Transaction codes are setCallback 1, sendCommand 2 and getRemoteDeviceFeature
 * 3.
 */
public abstract interface IcupIPCInterface extends IInterface
{
  public abstract String getRemoteDeviceFeature(String feature)
    throws RemoteException;

  public abstract int sendCommand(ScupIPCCommand command)
    throws RemoteException;

  public abstract void setCallback(IcupIPCCallback callback, String name)
    throws RemoteException;
}
