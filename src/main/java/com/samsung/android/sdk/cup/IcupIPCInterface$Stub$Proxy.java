package com.samsung.android.sdk.cup;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IcupIPCInterface. Each method uses the transaction code that the stub's switch
 * expects.
 */
class IcupIPCInterface$Stub$Proxy
  implements IcupIPCInterface
{
  private IBinder mRemote;

  IcupIPCInterface$Stub$Proxy(IBinder remote)
  {
    this.mRemote = remote;
  }

  public IBinder asBinder()
  {
    return this.mRemote;
  }

  public String getInterfaceDescriptor()
  {
    return "com.samsung.android.sdk.cup.IcupIPCInterface";
  }

  public String getRemoteDeviceFeature(String feature)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.samsung.android.sdk.cup.IcupIPCInterface");
      data.writeString(feature);
      // Code 3 must match TRANSACTION_getRemoteDeviceFeature. A mismatch would run a different
      // method on the other side.
      this.mRemote.transact(3, data, reply, 0);
      reply.readException();
      String result = reply.readString();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public int sendCommand(ScupIPCCommand command)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.samsung.android.sdk.cup.IcupIPCInterface");
      // An int flag of 1 or 0 comes before the command, so null can be passed.
      if (command != null)
      {
        data.writeInt(1);
        command.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      // Code 2 must match TRANSACTION_sendCommand. The reply carries only an int result after the
      // exception header.
      this.mRemote.transact(2, data, reply, 0);
      reply.readException();
      int result = reply.readInt();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public void setCallback(IcupIPCCallback callback, String name)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.samsung.android.sdk.cup.IcupIPCInterface");
      // The callback travels as a strong binder. Null is allowed and arrives as a null callback.
      data.writeStrongBinder(callback != null ? callback.asBinder() : null);
      data.writeString(name);
      // Code 1 must match TRANSACTION_setCallback. The reply holds only the exception header.
      this.mRemote.transact(1, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
