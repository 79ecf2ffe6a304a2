/*
 * Runs the CUP IPC interfaces through their Proxy classes, so every call is written into a Parcel
 * and read back by the Stub. This covers commands sent to the watch service and the service's
 * queries answered by the app's callback. A second test checks ScupIPCCommand's parcel form with
 * no data, and with a declared length longer than the parcel holds.
 */
package com.samsung.android.sdk.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.BadParcelableException;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScupIPCTest {
    @Test
    public void callsCrossTheProxiesAndStubsInParcels() throws Exception {
        WatchFixture f = new WatchFixture();
        // Wrapping the watch's binder in a Proxy forces the parcel round trip rather than a direct
        // call.
        IcupIPCInterface service = new IcupIPCInterface.Stub.Proxy(f.watch);
        assertEquals("2", service.getRemoteDeviceFeature("VERSIONCODE"));
        // Command 2 with no data registers the app with the watch, and sendCommand returns 1 for
        // it.
        assertEquals(1, service.sendCommand(new ScupIPCCommand(2, null, 0)));
        assertTrue(f.watch.isRegistered());
        // A dialog's create command, parcelled with its bytes.
        byte[] create = {7, 0, 0, 0, 1, 1, 9};
        service.sendCommand(new ScupIPCCommand(0, create, create.length));
        assertEquals(7, f.screen((short) 7).id);

        // The service's questions, answered by ScupIPCCallback through its proxy.
        ScupServiceCommunicator comm = (ScupServiceCommunicator) ScupCommunicatorFactory.getCommunicator(f.app);
        // mIPCCallback is the communicator's callback binder. The Proxy sends each query through a
        // parcel again.
        IcupIPCCallback callback = new IcupIPCCallback.Stub.Proxy(comm.mIPCCallback);
        ScupDialog first = f.dialog();
        ScupDialog second = f.dialog();
        ScupIPCCommand list = callback.onCommandReceive(new ScupIPCCommand(0x80000003, null, 0));
        assertEquals(0x80000004, list.getCommand());
        // The reply's bytes are built from the ids of the two dialogs, so no other dialog may be
        // open at this point.
        byte[] expected = {2, 0, (byte) first.getId(), 0, (byte) second.getId(), 0};
        assertTrue(Arrays.equals(expected, list.getData()));
        // Query 0x80000005 is answered with a first byte of 1 while dialogs are open and 0 once
        // both are finished.
        assertEquals(1, callback.onCommandReceive(new ScupIPCCommand(0x80000005, null, 0)).getData()[0]);
        first.finish();
        second.finish();
        assertEquals(0, callback.onCommandReceive(new ScupIPCCommand(0x80000005, null, 0)).getData()[0]);
        // An unknown command gets no reply, which reaches the caller as null.
        assertNull(callback.onCommandReceive(new ScupIPCCommand(12345, null, 0)));
    }

    @Test
    public void parcelKeepsOrReadsNoData() {
        Parcel parcel = Parcel.obtain();
        new ScupIPCCommand(0, null, 0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A null data array comes back from the parcel as null, not as an empty array.
        assertNull(((ScupIPCCommand) ScupIPCCommand.CREATOR.createFromParcel(parcel)).getData());
        // A length larger than what the parcel holds is refused.
        parcel.setDataPosition(0);
        parcel.writeString("p");
        parcel.writeInt(0);
        parcel.writeInt(1000);
        parcel.setDataPosition(0);
        try {
            ScupIPCCommand.CREATOR.createFromParcel(parcel);
            // Reaching this line means the oversized length was accepted, which fails the test.
            assertFalse("read past the parcel", true);
        } catch (BadParcelableException expectedException) {
            // refused
        }
        // The parcel is recycled only when the read was refused; a failed assertion skips this
        // line.
        parcel.recycle();
    }
}
