package com.samsung.android.sdk.cup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of IcupIPCInterface. These codes are shared with the proxy, so renumbering breaks
 * any peer built against the old numbers.
 */
public abstract class IcupIPCInterface$Stub extends Binder
  implements IcupIPCInterface
{
  private static final String DESCRIPTOR = "com.samsung.android.sdk.cup.IcupIPCInterface";
  static final int TRANSACTION_getRemoteDeviceFeature = 3;
  static final int TRANSACTION_sendCommand = 2;
  static final int TRANSACTION_setCallback = 1;

  public IcupIPCInterface$Stub()
  {
    attachInterface(this, "com.samsung.android.sdk.cup.IcupIPCInterface");
  }

  /**
   * Returns null for a null binder and the local object in the same process. Otherwise it returns
   * a marshalling proxy.
   */
  public static IcupIPCInterface asInterface(IBinder binder)
  {
    IcupIPCInterface ipcInterface;
    if (binder == null)
      ipcInterface = null;
    else
    {
      IInterface localInterface = binder.queryLocalInterface("com.samsung.android.sdk.cup.IcupIPCInterface");
      if ((localInterface == null) || (!(localInterface instanceof IcupIPCInterface)))
        ipcInterface = new IcupIPCInterface$Stub$Proxy(binder);
      else
        ipcInterface = (IcupIPCInterface)localInterface;
    }
    return ipcInterface;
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
    // IBinder.INTERFACE_TRANSACTION: replies with this interface's descriptor.
    case 1598968902:
      reply.writeString("com.samsung.android.sdk.cup.IcupIPCInterface");
      return true;
    case 1:
      data.enforceInterface("com.samsung.android.sdk.cup.IcupIPCInterface");
      // The callback binder is wrapped through IcupIPCCallback$Stub.asInterface, so a callback
      // from another process becomes a proxy.
      IcupIPCCallback callback = IcupIPCCallback$Stub.asInterface(data.readStrongBinder());
      String name = data.readString();
      setCallback(callback, name);
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("com.samsung.android.sdk.cup.IcupIPCInterface");
      ScupIPCCommand command = null;
      // The presence flag is read before unparcelling, matching what the proxy writes.
      if (data.readInt() != 0)
        command = (ScupIPCCommand)ScupIPCCommand.CREATOR.createFromParcel(data);
      int result = sendCommand(command);
      // writeNoException must come first, because the proxy calls readException before reading the
      // int result.
      reply.writeNoException();
      reply.writeInt(result);
      return true;
    case 3:
      data.enforceInterface("com.samsung.android.sdk.cup.IcupIPCInterface");
      String feature = data.readString();
      String remoteDeviceFeature = getRemoteDeviceFeature(feature);
      reply.writeNoException();
      reply.writeString(remoteDeviceFeature);
      return true;
    }
  }
}
