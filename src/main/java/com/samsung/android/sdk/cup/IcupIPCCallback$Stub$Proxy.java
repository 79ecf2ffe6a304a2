package com.samsung.android.sdk.cup;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IcupIPCCallback. It writes arguments in exactly the order the stub's onTransact
 * reads them.
 */
class IcupIPCCallback$Stub$Proxy
  implements IcupIPCCallback
{
  private IBinder mRemote;

  IcupIPCCallback$Stub$Proxy(IBinder remote)
  {
    this.mRemote = remote;
  }

  public IBinder asBinder()
  {
    return this.mRemote;
  }

  public String getInterfaceDescriptor()
  {
    return "com.samsung.android.sdk.cup.IcupIPCCallback";
  }

  public ScupIPCCommand onCommandReceive(ScupIPCCommand command)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.samsung.android.sdk.cup.IcupIPCCallback");
      // An int flag of 1 or 0 comes before the parcelable, so null can be sent. The stub reads the
      // flag before deciding whether to unparcel.
      if (command != null)
      {
        data.writeInt(1);
        command.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      // Flags 0 make this a blocking two-way call. The reply must be read as exception, then
      // presence flag, then object.
      this.mRemote.transact(1, data, reply, 0);
      reply.readException();
      ScupIPCCommand result = null;
      if (reply.readInt() != 0)
        result = (ScupIPCCommand)ScupIPCCommand.CREATOR.createFromParcel(reply);
      return result;
    }
    finally
    {
      // The finally block returns both parcels to the pool even when transact or readException
      // throws.
      reply.recycle();
      data.recycle();
    }
  }
}
