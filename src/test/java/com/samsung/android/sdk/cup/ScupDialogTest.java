/*
 * Exercises a ScupDialog on the watch. onCreate runs later on the main thread and builds one shown
 * button. A watch click or a Back press must reach only the registered listeners, and Back with no
 * listener closes the dialog. A dialog built before any service is bound must appear on the watch
 * once the device is ready. Dialog and device callbacks all append to one list, so their order can
 * be asserted.
 */
package com.samsung.android.sdk.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.talralia.gearfit.free.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScupDialogTest {
    /**
     * The inner dialog and the anonymous listeners share this list, so it records the order of
     * created, click, back and ready.
     */
    private final List<String> events = new ArrayList<String>();

    /** A dialog with one shown button, built in onCreate as the app's dialogs are. */
    private class OneButtonDialog extends ScupDialog {
        /**
         * Kept so the second test can check the button's communicator while nothing is bound.
         */
        ScupButton button;

        OneButtonDialog(Application app) {
            super(app);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            events.add("created");
            button = new ScupButton(this);
            // The width reaches the watch as function 16, which the first test reads back.
            button.setWidth(40);
            button.setIcon(android.R.drawable.ic_media_play);
            button.setClickListener(new ScupButton.ClickListener() {
                public void onClick(ScupButton clicked) {
                    events.add("click");
                }
            });
            // Only shown buttons appear in visibleButtons, which the tests use to find this one.
            button.show();
        }
    }

    @Test
    public void clickAndBackReachTheirListeners() throws Exception {
        WatchFixture f = new WatchFixture();
        OneButtonDialog dialog = new OneButtonDialog(f.app);
        assertTrue("onCreate waits for the main thread", events.isEmpty());
        // Idling runs the posted onCreate, after which the watch has a screen for this dialog.
        WatchFixture.idle();
        StandInWatch.Screen screen = f.screen(dialog);
        StandInWatch.Widget button = screen.visibleButtons().get(0);
        assertEquals(40, button.last(16).get(0));
        // The click is delivered through the main looper, so nothing is recorded until the idle
        // below.
        f.watch.click(screen, button);
        // A click under another hash is not this button's listener.
        f.watch.sendEvent(screen.id, button.id, ScupButton.CLASS_ID, 2, 12345);
        WatchFixture.idle();
        assertEquals("[created, click]", events.toString());

        dialog.setBackPressedListener(new ScupDialog.BackPressedListener() {
            public void onBackPressed(ScupDialog pressed) {
                events.add("back");
            }
        });
        f.watch.pressBack(screen);
        WatchFixture.idle();
        // With a listener set, Back calls it and leaves the dialog open.
        assertEquals("back", events.get(2));
        assertTrue(ScupDialog.getDialogArray(false).contains(dialog));

        // Without a listener, Back closes the dialog and its widgets.
        dialog.setBackPressedListener(null);
        f.watch.pressBack(screen);
        WatchFixture.idle();
        // f.screen returns null once the watch has no screen left for the dialog.
        assertNull(f.screen(dialog));
        assertFalse(ScupDialog.getDialogArray(false).contains(dialog));
        assertTrue(dialog.widgetSnapshot().isEmpty());
    }

    @Test
    public void dialogsMadeBeforeBindingAppearOnceBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The watch is installed, but nothing binds it until Scup and ScupDevice are created
        // below.
        StandInWatch watch = Host.installWatch(app);
        OneButtonDialog dialog = new OneButtonDialog(app);
        WatchFixture.idle();
        // With no service bound, the button has no communicator.
        assertNull(dialog.button.getCommunicator());
        // This toast is sent while unbound, and the empty toast list checked after binding shows
        // it never reaches the watch.
        dialog.showToast("lost while unbound", 1);

        // Initializing Scup and creating the ScupDevice start the bind. onReady is the only device
        // callback this test records.
        new Scup().initialize(app);
        new ScupDevice(app, new ScupDevice.ConnectionListener() {
            public void onReady() {
                events.add("ready");
            }

            public void onConnect() {
            }

            public void onDisconnect() {
            }
        });
        // Once the bind completes on the main looper, the earlier dialog reaches the watch with
        // its shown button.
        WatchFixture.idle();
        StandInWatch.Screen screen = watch.top();
        // The top screen carries the dialog's id, so it is the dialog made before binding.
        assertEquals(dialog.getId(), screen.id);
        assertEquals(1, screen.visibleButtons().size());
        assertTrue(watch.toasts().isEmpty());
        dialog.showToast("hello", 1);
        dialog.update();
        assertEquals("[hello]", watch.toasts().toString());
        // update was called once, and the watch's screen counts exactly one update.
        assertEquals(1, screen.updates());
        // created comes first because onCreate ran at the first idle, before the device existed.
        assertEquals("[created, ready]", events.toString());
    }
}
