/*
 * Binds the Robolectric application to a StandInWatch and lets tests look up what the watch holds.
 * The constructor installs the watch, initializes Scup and creates a ScupDevice whose connection
 * callbacks do nothing. Only then does it connect the watch. The main looper is idled between
 * steps so queued work runs in order. Every helper that makes the phone or watch post work to the
 * main thread (dialog creation, reconnect, events) ends with idle(), so callers can assert right
 * after.
 */
package com.samsung.android.sdk.cup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talralia.gearfit.free.Host;

import org.robolectric.RuntimeEnvironment;

/**
 * An application bound to the stand-in watch through ScupDevice, as MainActivity binds it, with
 * helpers to find what a dialog or widget put on the watch.
 */
final class WatchFixture {
    final Application app = RuntimeEnvironment.getApplication();
    final StandInWatch watch;
    final ScupDevice device;

    WatchFixture() throws Exception {
        watch = Host.installWatch(app);
        new Scup().initialize(app);
        device = new ScupDevice(app, new ScupDevice.ConnectionListener() {
            public void onReady() {
            }

            public void onConnect() {
            }

            public void onDisconnect() {
            }
        });
        idle();
        watch.connect();
        idle();
    }

    /**
     * Runs every task already due on the main looper; delayed tasks stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dialog that has been created on the watch and run its onCreate. */
    ScupDialog dialog() {
        ScupDialog dialog = new ScupDialog(app);
        idle();
        return dialog;
    }

    StandInWatch.Screen screen(ScupDialog dialog) {
        return screen(dialog.getId());
    }

    StandInWatch.Screen screen(short dialogId) {
        // Linear scan by id. Returns null when the watch has no screen for that dialog.
        for (StandInWatch.Screen screen : watch.screens()) {
            if (screen.id == dialogId) return screen;
        }
        return null;
    }

    /** The widget as the watch has it, or null when the watch has no such widget. */
    StandInWatch.Widget widget(ScupWidgetBase widget) {
        StandInWatch.Screen screen = screen(widget.getDialogId());
        // Within a screen, widgets are keyed by widget id.
        return screen == null ? null : screen.widgets.get(widget.getId());
    }

    /** The watch drops the link and forgets its screens; the phone replays them on connect. */
    void reconnect() throws Exception {
        // The screens are rebuilt by the replay, so Widget objects fetched before this call are
        // stale and must be looked up again.
        watch.disconnect();
        watch.connect();
        idle();
    }

    /** Sends a widget event from the watch and runs it on the main thread. */
    void event(ScupWidgetBase widget, int eventId, Object... params) throws Exception {
        // Addresses the event by dialog id, widget id and class id, so it reaches the same widget
        // the watch holds.
        watch.sendEvent(widget.getDialogId(), widget.getId(), widget.getClassId(), eventId, params);
        idle();
    }
}
