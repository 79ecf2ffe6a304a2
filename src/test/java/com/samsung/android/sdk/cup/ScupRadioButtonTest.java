/*
 * Checks ScupRadioButton against the watch. Text, checked state and listener are sent as functions
 * 18, 22 and 21 and replayed on reconnect. Event 2, with the listener's hash and arg0 0, sets the
 * state and calls the listener. Checking one button unchecks the others in its own group only. Bad
 * alignment, position, size and colour arguments are refused.
 */
package com.samsung.android.sdk.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScupRadioButtonTest {
    @Test
    public void textAndCheckReachWatchEventsAndReplay() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupRadioButton radio = new ScupRadioButton(f.dialog());
        List<Boolean> seen = new ArrayList<Boolean>();
        ScupRadioButton.CheckedChangeListener listener = (b, checked) -> seen.add(checked);
        radio.setText("Radio");
        radio.setCheckedChangeListener(listener);
        assertEquals("Radio", f.widget(radio).last(18).get(0)); // FUNC_SET_TEXT

        // RECV_LISTENER: [3] listener hash, [1] arg0 (0), [1] checked
        f.event(radio, 2, listener.hashCode(), (byte) 0, (byte) 1);
        // The event updates isChecked as well as calling the listener.
        assertTrue(radio.isChecked());
        assertEquals("[true]", seen.toString());

        f.reconnect();
        StandInWatch.Widget w = f.widget(radio);
        assertEquals("Radio", w.last(18).get(0));
        // Checked was set by the event, not by setChecked, yet it is replayed.
        assertEquals((byte) 1, w.last(22).get(0)); // FUNC_SET_CHECKED
        assertEquals(listener.hashCode(), w.last(21).get(0)); // FUNC_SET_LISTENER
    }

    @Test
    public void checkUnchecksOnlyItsGroupAndForeignEventsAreIgnored() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupDialog dialog = f.dialog();
        ScupRadioButton a = new ScupRadioButton(dialog);
        ScupRadioButton b = new ScupRadioButton(dialog);
        ScupRadioButton other = new ScupRadioButton(dialog);
        // other moves to group 2, while a and b stay in the group they start with.
        other.setGroupId(2);
        a.setChecked(true);
        other.setChecked(true);
        // Checking b unchecks a, its group partner, but other in group 2 keeps its check.
        b.setChecked(true);
        assertFalse(a.isChecked());
        assertTrue(b.isChecked());
        assertTrue(other.isChecked());

        // A foreign hash, or arg0 other than 0, neither changes state nor calls the listener.
        List<Boolean> seen = new ArrayList<Boolean>();
        ScupRadioButton.CheckedChangeListener listener = (r, checked) -> seen.add(checked);
        // The listener is set after the checks, so seen can only gain entries from the two events
        // below.
        b.setCheckedChangeListener(listener);
        f.event(b, 2, listener.hashCode() + 1, (byte) 0, (byte) 0);
        f.event(b, 2, listener.hashCode(), (byte) 1, (byte) 0);
        // b stays checked although both events carry checked 0.
        assertTrue(b.isChecked());
        assertTrue(seen.isEmpty());
    }

    @Test
    public void invalidArgumentsThrow() throws Exception {
        ScupRadioButton radio = new ScupRadioButton(new WatchFixture().dialog());
        // Alignment 40, radio position 0, text size 0f and a five-colour array are each refused.
        assertThrows(IllegalArgumentException.class, () -> radio.setAlignment(40));
        assertThrows(IllegalArgumentException.class, () -> radio.setRadioPosition(0));
        assertThrows(IllegalArgumentException.class, () -> radio.setTextSize(0f));
        assertThrows(IllegalArgumentException.class, () -> radio.setTextColor(new int[5]));
    }
}
