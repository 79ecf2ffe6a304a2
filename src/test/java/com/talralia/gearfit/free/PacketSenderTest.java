/*
 * Checks that a send which fails on WifiConnection's sender thread shows a toast starting with
 * "Connect error: " on the main thread, once per send. Repeated failures must not leave a socket
 * open each time.
 */
package com.talralia.gearfit.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PacketSenderTest {
    @Test
    public void failedSendShowsConnectErrorAndClosesItsSocket() throws Exception {
        Activity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        // Sending to port 0 fails on the sender thread.
        WifiConnection connection = new WifiConnection(activity, "127.0.0.1", 0);
        connection.sendValue(3);
        awaitToasts(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Connect error: "));
        // Counts this process's open file descriptors under Linux /proc after the first failure.
        // Twenty more failed sends may add fewer than 10, so failed sends do not each keep one
        // open.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            connection.sendValue(3);
        }
        awaitToasts(21);
        assertEquals(21, ShadowToast.shownToastCount());
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, running main-looper tasks each time so toasts
     * posted from the sender thread are shown. It returns quietly on timeout and leaves the
     * assertions to fail.
     */
    private static void awaitToasts(int count) throws InterruptedException {
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
