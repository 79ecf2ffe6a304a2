package com.samsung.android.sdk.cup;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback. Each onCommandReceive is one transaction with code 1. Both the command and the
 * result may be null.
 */
public abstract interface IcupIPCCallback extends IInterface
{
  public abstract ScupIPCCommand onCommandReceive(ScupIPCCommand command)
    throws RemoteException;
}
