/*
 * Checks that ControlDialog's button sends the key of the player chosen in PlayerChoiceDialog.
 * ControlDialog.mode is static, so setUp and tearDown reset it to 0 around the test. Before any
 * choice the button sends nothing. After player 1 it sends one key down and up; after player 2 it
 * sends a two-key chord pressed and released in nested order.
 */
package com.talralia.gearfit.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.samsung.android.sdk.cup.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerControlTest {
    private StandInWatch watch;
    private StandInWatch.Screen home;
    private Computer computer;

    @Before
    public void setUp() throws Exception {
        ControlDialog.mode = 0;
        computer = new Computer();
    }

    @After
    public void tearDown() {
        ControlDialog.mode = 0;
        computer.close();
    }

    @Test
    public void controlSendsChosenPlayersKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        watch = Host.installWatch(app);
        MainActivity activity = Host.launch(app, watch);
        home = watch.top();
        computer.connect(activity);
        // Nothing is expected, so drain is used. take would wait for datagrams that never come.
        assertEquals(List.of(), control(0));
        choose(1);
        assertEquals(List.of("key down 120", "key up 120"), control(2));
        choose(2);
        assertEquals(List.of("key down 162", "key down 38", "key up 38", "key up 162"), control(4));
    }

    /** Picks the player in PlayerChoiceDialog, which then closes. */
    private void choose(int player) throws Exception {
        // Home button 0 opens PlayerChoiceDialog. Its buttons list the players in order, so player
        // n is index n - 1.
        press(home, 0);
        press(watch.top(), player - 1);
        assertSame(home, watch.top());
    }

    /** Opens the control dialog, presses its button, closes it: what the computer got. */
    private List<String> control(int count) throws Exception {
        // Home button 1 opens ControlDialog. Back closes it, leaving home on top for the next
        // call.
        press(home, 1);
        press(watch.top(), 0);
        watch.pressBack(watch.top());
        shadowOf(Looper.getMainLooper()).idle();
        // drain is used for an expected empty result and take otherwise, so a missing datagram
        // fails by timeout.
        return count == 0 ? computer.drain(300) : computer.take(count);
    }

    private void press(StandInWatch.Screen screen, int index) throws Exception {
        watch.click(screen, screen.visibleButtons().get(index));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
