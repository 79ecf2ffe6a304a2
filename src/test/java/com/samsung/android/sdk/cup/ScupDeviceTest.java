/*
 * Follows a ScupDevice through its states with a StandInWatch bound as the CUP service. The state
 * is STATE_DISABLE until the bind completes, DISCONNECTED once the main looper delivers it, and
 * then CONNECTED and DISCONNECTED as the watch connects and drops. The listener hears ready,
 * connect and disconnect in that order. The test also reads the watch's features, toggles
 * registration, and unbinds through the shared communicator.
 */
package com.samsung.android.sdk.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talralia.gearfit.free.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScupDeviceTest {
    @Test
    public void readyConnectDisconnectAndFeatures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = Host.installWatch(app);
        new Scup().initialize(app);
        final List<String> events = new ArrayList<String>();
        ScupDevice device = new ScupDevice(app, new ScupDevice.ConnectionListener() {
            public void onReady() { events.add("ready"); }
            public void onConnect() { events.add("connect"); }
            public void onDisconnect() { events.add("disconnect"); }
        });
        assertEquals(ScupDevice.STATE_DISABLE, device.isConnected());
        // The bind result arrives on the main looper, so the state stays DISABLE until the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScupDevice.STATE_DISCONNECTED, device.isConnected());
        watch.connect();
        assertEquals(ScupDevice.STATE_CONNECTED, device.isConnected());
        watch.disconnect();
        assertEquals(ScupDevice.STATE_DISCONNECTED, device.isConnected());
        assertEquals("[ready, connect, disconnect]", events.toString());
        // Read from the bound watch, which reports VERSIONCODE 2 unless a test sets it otherwise,
        // as the legacy tests do.
        assertEquals(2, device.getVersionCode());
        assertEquals("1.0.0", device.getVersionName());
        assertEquals(65536, device.getDialogResourceLimitSize());
        assertFalse(device.isRegistered());
        // register and unregister each return true here and flip isRegistered.
        assertTrue(device.register());
        assertTrue(device.isRegistered());
        assertTrue(device.unregister());
        assertFalse(device.isRegistered());
        // Unbinding drops the service; a second unbind finds none and does not throw.
        ScupCommunicator com = ScupCommunicatorFactory.getCommunicator();
        com.disconnect();
        assertFalse(com.isConnected());
        // With the service gone, the device reports STATE_DISABLE again, the same as before
        // binding.
        assertEquals(ScupDevice.STATE_DISABLE, device.isConnected());
        com.disconnect();
    }
}
