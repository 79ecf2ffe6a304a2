/*
 * Drives the three buttons of the home dialog on the StandInWatch. Without mWifiConnection, each
 * click only shows the connect toast and opens nothing. Once a Computer is connected, each click
 * opens its dialog. The test identifies it by the class of the newest ScupDialog and the number of
 * visible buttons on the top screen.
 */
package com.talralia.gearfit.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDialogTest {
    @Test
    public void buttonsNeedConnectionThenOpenTheirDialogs() throws Exception {
        // mWifiConnection is static, so another test may have left it set.
        MainActivity.mWifiConnection = null;
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = Host.installWatch(app);
        MainActivity activity = Host.launch(app, watch);
        StandInWatch.Screen home = watch.top();
        List<StandInWatch.Widget> buttons = home.visibleButtons();
        assertEquals(3, buttons.size());

        for (StandInWatch.Widget button : buttons) {
            watch.click(home, button);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.nCopies(3, "Please connect from mobile first !"), watch.toasts());
        // Only the home screen exists, so no click opened a dialog.
        assertEquals(1, watch.screens().size());

        // Each entry is a dialog class name and the button count of the screen it puts on top, in
        // home-button order.
        String[] opened = {"PlayerChoiceDialog 4", "ControlDialog 1", "ShortcutDialog 3"};
        try (Computer computer = new Computer()) {
            computer.connect(activity);
            for (int i = 0; i < 3; i++) {
                watch.click(home, buttons.get(i));
                shadowOf(Looper.getMainLooper()).idle();
                // The last dialog in the array is taken as the newest one opened.
                List<?> dialogs = ScupDialog.getDialogArray(false);
                assertEquals(opened[i], dialogs.get(dialogs.size() - 1).getClass().getSimpleName()
                        + " " + watch.top().visibleButtons().size());
            }
        }
        // No toast was added while connected.
        assertEquals(3, watch.toasts().size());
    }
}
