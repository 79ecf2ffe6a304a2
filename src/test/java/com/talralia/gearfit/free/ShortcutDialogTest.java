/*
 * Drives ShortcutDialog, opened by home button 2, and checks what the computer receives. Opening
 * it and leaving the toggle both release Alt (key 164). Untoggled, buttons 1 and 2 each send one
 * value. Button 0 holds Alt, taps key 9 and puts different widgets at positions 1 and 2, which tap
 * keys 37 and 39. The first back only untoggles; the second closes the dialog.
 */
package com.talralia.gearfit.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
public class ShortcutDialogTest {
    private StandInWatch watch;

    @Test
    public void arrowsThenAltTabToggleThenBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        watch = Host.installWatch(app);
        MainActivity activity = Host.launch(app, watch);
        try (Computer computer = new Computer()) {
            computer.connect(activity);
            // Home button 2 opens ShortcutDialog.
            press(watch.top(), 2);
            StandInWatch.Screen shortcut = watch.top();
            List<StandInWatch.Widget> plain = shortcut.visibleButtons();
            // Opening applies the untoggled state, which releases Alt.
            assertEquals(List.of("key up 164"), computer.take(1));
            press(shortcut, 1);
            assertEquals(List.of("value 30"), computer.take(1));
            press(shortcut, 2);
            assertEquals(List.of("value 31"), computer.take(1));

            press(shortcut, 0);
            assertEquals(List.of("key down 164", "key down 9", "key up 9"), computer.take(3));
            List<StandInWatch.Widget> toggled = shortcut.visibleButtons();
            assertEquals(3, toggled.size());
            // Positions 1 and 2 hold different widgets after the toggle, not the same ones
            // relabelled. Position 0 is not compared.
            assertTrue(Collections.disjoint(plain.subList(1, 3), toggled.subList(1, 3)));
            press(shortcut, 1);
            assertEquals(List.of("key down 37", "key up 37"), computer.take(2));
            press(shortcut, 2);
            assertEquals(List.of("key down 39", "key up 39"), computer.take(2));

            // Back while toggled only untoggles. Alt is released, and the same screen stays on top
            // with the plain buttons.
            watch.pressBack(shortcut);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("key up 164"), computer.take(1));
            assertSame(shortcut, watch.top());
            assertEquals(plain, shortcut.visibleButtons());
            // A second back closes the dialog and removes its screen.
            watch.pressBack(shortcut);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(watch.screens().contains(shortcut));
        }
    }

    /**
     * Clicks the visible button at index, then runs the main-thread work it caused.
     */
    private void press(StandInWatch.Screen screen, int index) throws Exception {
        watch.click(screen, screen.visibleButtons().get(index));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
