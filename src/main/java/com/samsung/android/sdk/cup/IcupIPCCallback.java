/*
 * Carries one call, onCommandReceive, across processes over Android Binder. A ScupIPCCommand goes
 * in and a ScupIPCCommand, possibly null, comes back. The caller's side uses Proxy, which packs
 * the command into a Parcel and calls transact. The receiving side's Stub.onTransact unpacks it,
 * calls the real implementation and writes the result into the reply. asInterface decides which
 * side a caller gets: the object itself when it lives in the same process, a Proxy otherwise. Both
 * sides must write and read the Parcel fields in exactly the same order: interface token, a 1/0
 * presence flag, then the command.
 */
package com.samsung.android.sdk.cup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract interface IcupIPCCallback extends IInterface
{
  public abstract ScupIPCCommand onCommandReceive(ScupIPCCommand command)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IcupIPCCallback
  {
    /**
     * Must be identical in Proxy and Stub, because enforceInterface compares it against the token
     * that writeInterfaceToken put at the head of the Parcel.
     */
    private static final String DESCRIPTOR = "com.samsung.android.sdk.cup.IcupIPCCallback";
    /**
     * Proxy sends this code and onTransact switches on it, so the two must stay equal.
     */
    static final int TRANSACTION_onCommandReceive = 1;

    public Stub()
    {
      // Registering the descriptor makes queryLocalInterface return this object in its own
      // process, so asInterface can skip the Proxy there.
      attachInterface(this, DESCRIPTOR);
    }

    public static IcupIPCCallback asInterface(IBinder binder)
    {
      IcupIPCCallback callback;
      if (binder == null)
        callback = null;
      else
      {
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        // No local object, or one of another type, means the binder belongs to another process, so
        // calls are routed through a Proxy and transact.
        if ((localInterface == null) || (!(localInterface instanceof IcupIPCCallback)))
          callback = new Proxy(binder);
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
        // Codes other than the ones handled here fall through to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
      // Replies with the descriptor so clients can check which interface they are talking to.
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onCommandReceive:
        // Throws SecurityException when the sender's token differs from DESCRIPTOR, before any
        // command bytes are read.
        data.enforceInterface(DESCRIPTOR);
        ScupIPCCommand command = null;
        // A leading 0 means the caller passed null and no command follows; any nonzero value means
        // a parcelled command comes next.
        if (data.readInt() != 0)
          command = (ScupIPCCommand)ScupIPCCommand.CREATOR.createFromParcel(data);
        ScupIPCCommand result = onCommandReceive(command);
        // Proxy calls readException before anything else, so this header must precede the result
        // flag and data.
        reply.writeNoException();
        if (result != null)
        {
          reply.writeInt(1);
          // The flag marks the object as a return value of the call.
          result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
        else
        {
          reply.writeInt(0);
        }
        return true;
      }
    }

    static class Proxy
      implements IcupIPCCallback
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

      public ScupIPCCommand onCommandReceive(ScupIPCCommand command)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          if (command != null)
          {
            data.writeInt(1);
            command.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 make a blocking two-way call, so the reply is filled in before transact
          // returns.
          this.mRemote.transact(TRANSACTION_onCommandReceive, data, reply, 0);
          reply.readException();
          ScupIPCCommand result = null;
          // Mirrors the Stub's reply: 0 gives a null result, nonzero means a command follows in
          // the reply.
          if (reply.readInt() != 0)
            result = (ScupIPCCommand)ScupIPCCommand.CREATOR.createFromParcel(reply);
          return result;
        }
        finally
        {
          // Recycling in finally returns both Parcels to the pool even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
