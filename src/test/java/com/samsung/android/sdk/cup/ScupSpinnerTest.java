/*
 * Checks ScupSpinner against a StandInWatch reached through WatchFixture. Added items and the
 * current item are sent to the watch as function calls. A watch event carrying the change
 * listener's hash and event type 0 changes the current item and then calls the listener. A
 * reconnect replays the items, the current item and the listener hash. Events with another hash or
 * another type leave the current item alone. Bad styles, duplicate or negative item ids and
 * unknown current items throw IllegalArgumentException.
 */
package com.samsung.android.sdk.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScupSpinnerTest {
    @Test
    public void itemsReachWatchChangeEventsAndReplay() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupSpinner spinner = new ScupSpinner(f.dialog(), ScupSpinner.STYLE_VERTICAL);
        List<Integer> seen = new ArrayList<Integer>();
        // The listener records the spinner's current item, not the id argument, so the recorded
        // value shows the item was already updated when the callback ran.
        ScupSpinner.ChangeListener listener = (s, id) -> seen.add(s.getCurrentItemId());
        spinner.addTextItem(1, "one");
        spinner.addTextItem(2, "two");
        spinner.setCurrentItem(2);
        // The listener is set after the items, and its lambda hashCode is the hash the event below
        // must carry to be dispatched.
        spinner.setChangeListener(listener);
        assertEquals(Arrays.asList(2, "two"), f.widget(spinner).last(16)); // FUNC_ADD_ITEM_TEXT
        assertEquals(2, f.widget(spinner).last(29).get(0)); // FUNC_SET_CURRENT_ITEM

        // RECV_LISTENER: [3] listener hash, [1] event type (0), [3] item id
        f.event(spinner, 2, listener.hashCode(), (byte) 0, 1);
        // The event's item 1 replaces the earlier setCurrentItem(2).
        assertEquals(1, spinner.getCurrentItemId());
        assertEquals("[1]", seen.toString());

        // The watch's widget is rebuilt from the phone's replay, so last(29) now holds 1, the item
        // the event chose, rather than the 2 set before it.
        f.reconnect();
        StandInWatch.Widget w = f.widget(spinner);
        assertEquals(Arrays.asList(2, "two"), w.last(16));
        assertEquals(1, w.last(29).get(0));
        assertEquals(listener.hashCode(), w.last(26).get(0)); // FUNC_SET_SPIN_BOX_CHANGED_LISTENER
    }

    @Test
    public void clickAndForeignEventsLeaveTheCurrentItem() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupSpinner spinner = new ScupSpinner(f.dialog(), ScupSpinner.STYLE_HORIZONTAL);
        spinner.addTextItem(1, "one");
        spinner.addTextItem(2, "two");
        List<String> seen = new ArrayList<String>();
        ScupSpinner.ClickListener click = (s, id) -> seen.add("click " + id);
        ScupSpinner.ChangeListener change = (s, id) -> seen.add("change " + id);
        spinner.setClickListener(click);
        spinner.setChangeListener(change);
        // Carries the click listener's hash: only the click listener runs, and the current item
        // does not move.
        f.event(spinner, 2, click.hashCode(), (byte) 0, 2);
        // A hash one above the change listener's matches no listener and is dropped.
        f.event(spinner, 2, change.hashCode() + 1, (byte) 0, 2);
        // The right hash with event type 1 instead of 0 does not reach the change listener either.
        f.event(spinner, 2, change.hashCode(), (byte) 1, 2);
        assertEquals("[click 2]", seen.toString());
        // Item 1, the first added, is still current because none of the three events changed it.
        assertEquals(1, spinner.getCurrentItemId());
    }

    @Test
    public void invalidArgumentsThrow() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupDialog dialog = f.dialog();
        // Style 3 is rejected; the next check shows the half-built spinner left no widget on the
        // dialog's screen.
        assertThrows(IllegalArgumentException.class, () -> new ScupSpinner(dialog, 3));
        assertTrue(f.screen(dialog).widgets.isEmpty()); // the rejected spinner is destroyed again
        ScupSpinner spinner = new ScupSpinner(dialog, ScupSpinner.STYLE_VERTICAL);
        spinner.addTextItem(1, "one");
        assertThrows(IllegalArgumentException.class, () -> spinner.addTextItem(1, "again"));
        assertThrows(IllegalArgumentException.class, () -> spinner.addTextItem(-1, "minus"));
        // Item 5 was never added, so it cannot become current.
        assertThrows(IllegalArgumentException.class, () -> spinner.setCurrentItem(5));
    }
}
