package com.samsung.android.sdk.cup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of IcupIPCCallback. attachInterface makes queryLocalInterface return this object for
 * callers in the same process.
 */
public abstract class IcupIPCCallback$Stub extends Binder
  implements IcupIPCCallback
{
  private static final String DESCRIPTOR = "com.samsung.android.sdk.cup.IcupIPCCallback";
  static final int TRANSACTION_onCommandReceive = 1;

  public IcupIPCCallback$Stub()
  {
    attachInterface(this, "com.samsung.android.sdk.cup.IcupIPCCallback");
  }

  /**
   * Returns null for a null binder and the local object when one is attached in this process.
   * Otherwise it wraps the binder in a proxy that marshals every call.
   */
  public static IcupIPCCallback asInterface(IBinder binder)
  {
    IcupIPCCallback callback;
    if (binder == null)
      callback = null;
    else
    {
      IInterface localInterface = binder.queryLocalInterface("com.samsung.android.sdk.cup.IcupIPCCallback");
      if ((localInterface == null) || (!(localInterface instanceof IcupIPCCallback)))
        callback = new IcupIPCCallback$Stub$Proxy(binder);
      else
        callback = (IcupIPCCallback)localInterface;
    }
    return callback;
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    // IBinder.INTERFACE_TRANSACTION: replies with the descriptor so clients can check which
    // interface they are talking to.
    case 1598968902:
      reply.writeString("com.samsung.android.sdk.cup.IcupIPCCallback");
      return true;
    case 1:
      // Rejects a parcel whose interface token differs from the descriptor written by the proxy.
      data.enforceInterface("com.samsung.android.sdk.cup.IcupIPCCallback");
      ScupIPCCommand command = null;
      if (data.readInt() != 0)
        command = (ScupIPCCommand)ScupIPCCommand.CREATOR.createFromParcel(data);
      ScupIPCCommand result = onCommandReceive(command);
      reply.writeNoException();
      if (result != null)
      {
        reply.writeInt(1);
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return
        // value.
        result.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    }
  }
}
