/*
 * Defines a three-method Binder service: ask the remote side for a feature string, send it a
 * ScupIPCCommand and get an int back, or register an IcupIPCCallback under a name. Proxy runs in
 * the caller's process and turns each call into a transact with its own code. Stub.onTransact
 * turns the code back into a call on the implementation. setCallback carries the callback as a
 * strong binder, so the service can later call onCommandReceive on the registering side through
 * IcupIPCCallback's own Proxy. Each method's Parcel layout is fixed by the order of writes in
 * Proxy and must match the order of reads in onTransact.
 */
package com.samsung.android.sdk.cup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IcupIPCInterface extends IInterface
{
  public abstract String getRemoteDeviceFeature(String feature)
    throws RemoteException;

  public abstract int sendCommand(ScupIPCCommand command)
    throws RemoteException;

  public abstract void setCallback(IcupIPCCallback callback, String name)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IcupIPCInterface
  {
    private static final String DESCRIPTOR = "com.samsung.android.sdk.cup.IcupIPCInterface";
    /**
     * These codes are matched only within this interface's onTransact, so sharing the value 1 with
     * IcupIPCCallback's code does not clash. Changing one here must be matched on both sides of a
     * running connection.
     */
    static final int TRANSACTION_getRemoteDeviceFeature = 3;
    static final int TRANSACTION_sendCommand = 2;
    static final int TRANSACTION_setCallback = 1;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    public static IcupIPCInterface asInterface(IBinder binder)
    {
      IcupIPCInterface ipcInterface;
      if (binder == null)
        ipcInterface = null;
      else
      {
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        // A binder from another process gives no local object and is wrapped in a Proxy, while an
        // in-process Stub is returned as itself.
        if ((localInterface == null) || (!(localInterface instanceof IcupIPCInterface)))
          ipcInterface = new Proxy(binder);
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
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_setCallback:
        // Rejects a Parcel whose token is not this interface's DESCRIPTOR by throwing
        // SecurityException.
        data.enforceInterface(DESCRIPTOR);
        // The callback binder is wrapped through IcupIPCCallback.Stub.asInterface, so a callback
        // from another process becomes a proxy.
        IcupIPCCallback callback = IcupIPCCallback.Stub.asInterface(data.readStrongBinder());
        // Read after the binder because Proxy.setCallback writes the binder first and the name
        // second.
        String name = data.readString();
        setCallback(callback, name);
        reply.writeNoException();
        return true;
      case TRANSACTION_sendCommand:
        data.enforceInterface(DESCRIPTOR);
        ScupIPCCommand command = null;
        // Same presence-flag convention as IcupIPCCallback: 0 stands for a null command.
        if (data.readInt() != 0)
          command = (ScupIPCCommand)ScupIPCCommand.CREATOR.createFromParcel(data);
        int result = sendCommand(command);
        reply.writeNoException();
        // The int result follows the no-exception header, which is the layout Proxy.sendCommand
        // reads back.
        reply.writeInt(result);
        return true;
      case TRANSACTION_getRemoteDeviceFeature:
        data.enforceInterface(DESCRIPTOR);
        // A null feature written by the Proxy arrives here as null.
        String feature = data.readString();
        String remoteDeviceFeature = getRemoteDeviceFeature(feature);
        reply.writeNoException();
        // A null result is carried through as null to Proxy.getRemoteDeviceFeature.
        reply.writeString(remoteDeviceFeature);
        return true;
      }
    }

    static class Proxy
      implements IcupIPCInterface
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }

      public String getRemoteDeviceFeature(String feature)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The feature string is the only payload after the interface token.
          data.writeString(feature);
          this.mRemote.transact(TRANSACTION_getRemoteDeviceFeature, data, reply, 0);
          reply.readException();
          // Reads the string the Stub wrote after writeNoException.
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
          data.writeInterfaceToken(DESCRIPTOR);
          // Writes 1 plus the command, or 0 alone for null, matching the readInt check in
          // onTransact.
          if (command != null)
          {
            data.writeInt(1);
            command.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // The reply carries only an int result after the exception header.
          this.mRemote.transact(TRANSACTION_sendCommand, data, reply, 0);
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
          data.writeInterfaceToken(DESCRIPTOR);
          // A null callback goes out as a null binder, and asInterface on the Stub side returns
          // null for it, so setCallback receives null.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          data.writeString(name);
          // The reply holds only the exception header.
          this.mRemote.transact(TRANSACTION_setCallback, data, reply, 0);
          // Rethrows any exception the remote implementation reported. Otherwise the call
          // completes with nothing more to read.
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
