package com.talralia.gearfit.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PacketSenderTest {
    @Test
    public void failedSendShowsConnectError() throws Exception {
        Activity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        // Sending to port 0 fails on the sender thread.
        new WifiConnection(activity, "127.0.0.1", 0).sendValue(3);
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Connect error: "));
    }
}
