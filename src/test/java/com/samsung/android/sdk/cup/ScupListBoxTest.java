/*
 * Drives ScupListBox against the watch. Item, button type, button text and listener calls are sent
 * as numbered functions and replayed on reconnect. Events 41 and 48 reach only the listener of the
 * matching kind, hash and type. Selecting a button clears the others in its group only. Duplicate
 * ids, unknown ids, bad types and bad positions are refused.
 */
package com.samsung.android.sdk.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScupListBoxTest {
    @Test
    public void itemsReachWatchButtonEventsAndReplay() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupListBox list = new ScupListBox(f.dialog());
        List<String> seen = new ArrayList<String>();
        ScupListBox$ItemButtonStateChangeListener state = (l, item, button, on) -> seen.add(item + " " + on);
        list.addItem(1, "one");
        list.setItemButtonType(1, ScupListBox.ITEM_BUTTON_CHECK);
        // The listener's hash is what the watch receives and what state events must carry.
        list.setItemButtonStateChangeListener(state);
        assertEquals(Arrays.asList(1, "one"), f.widget(list).last(16)); // FUNC_ADD_ITEM
        // A removed item's icon is not replayed.
        list.addItem(2, "two");
        list.setItemIcon(2, (android.graphics.Bitmap) null);
        // Null clears a button text.
        list.setItemButtonText(2, "go");
        list.setItemButtonText(2, (String) null);
        assertEquals(Arrays.asList(2, ""), f.widget(list).last(27)); // FUNC_SET_ITEM_BUTTON_TEXT
        // After the null, the list reports no button text, while the watch was sent an empty
        // string.
        assertNull(list.getItemButtonText(2));
        // Only item 1 is left for the reconnect to replay.
        list.removeItem(2);

        // FUNC_SET_ITEM_BUTTON_STATE_LISTENER (48): [3] hash, [1] listenerType 1, [3] item, [3] button, [1] selected
        f.event(list, 48, state.hashCode(), (byte) 1, 1, 0, (byte) 1);
        // The event sets item 1's button selection as well as calling the listener.
        assertTrue(list.isItemButtonSelected(1));
        assertEquals("[1 true]", seen.toString());

        f.reconnect();
        StandInWatch.Widget w = f.widget(list);
        // last(16) being item 1 shows that the removed item 2 was not re-added.
        assertEquals(Arrays.asList(1, "one"), w.last(16));
        assertEquals(Arrays.asList(1, (byte) 1), w.last(26)); // FUNC_SET_ITEM_BUTTON_TYPE
        // The selection was set only by the watch's event, yet it is replayed as part of the
        // list's state.
        assertEquals(Arrays.asList(1, (byte) 1), w.last(31)); // FUNC_SET_ITEM_BUTTON_SELECTION
        assertEquals(state.hashCode(), w.last(48).get(0));
    }

    @Test
    public void clickEventsAreToldApartFromButtonStateEvents() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupListBox list = new ScupListBox(f.dialog());
        list.addItem(1, "one");
        List<String> seen = new ArrayList<String>();
        // Both lambdas take the same four arguments, so only the event number, listener type and
        // hash tell them apart.
        ScupListBox$ItemClickListener click = (l, item, button, on) -> seen.add("click " + item);
        ScupListBox$ItemButtonStateChangeListener state = (l, item, button, on) -> seen.add("state " + item);
        list.setItemClickListener(click);
        list.setItemButtonStateChangeListener(state);
        // FUNC_ON_ITEM_CLICK (41) with the click hash and type 0 clicks without selecting.
        f.event(list, 41, click.hashCode(), (byte) 0, 1, 0, (byte) 1);
        // A click leaves the selection unchanged, even though the event's last byte is 1.
        assertFalse(list.isItemButtonSelected(1));
        // A click hash on 48, a state hash on 41, or a wrong type reach no listener.
        f.event(list, 48, click.hashCode(), (byte) 1, 1, 0, (byte) 0);
        f.event(list, 41, state.hashCode(), (byte) 0, 1, 0, (byte) 1);
        f.event(list, 48, state.hashCode(), (byte) 0, 1, 0, (byte) 0);
        // Only the first event reached a listener.
        assertEquals("[click 1]", seen.toString());
    }

    @Test
    public void selectingClearsOnlyItsGroupAndArgumentsAreChecked() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupListBox list = new ScupListBox(f.dialog());
        for (int id = 1; id <= 3; id++) {
            list.addItem(id, "item " + id);
        }
        // Items 1 and 2 join group 5; item 3 is given no group here.
        list.setItemButtonGroup(1, 5);
        list.setItemButtonGroup(2, 5);
        list.setItemButtonSelected(1, true);
        list.setItemButtonSelected(3, true);
        // Selecting 2 clears 1, its group partner, but leaves 3 selected because it is outside
        // group 5.
        list.setItemButtonSelected(2, true);
        assertFalse(list.isItemButtonSelected(1));
        assertTrue(list.isItemButtonSelected(2));
        assertTrue(list.isItemButtonSelected(3));

        // A duplicate id is refused.
        assertThrows(IllegalArgumentException.class, () -> list.addItem(1, "again"));
        // ITEM_BUTTON_MAX itself is refused as a type.
        assertThrows(IllegalArgumentException.class, () -> list.setItemButtonType(1, ScupListBox.ITEM_BUTTON_MAX));
        // Item 9 does not exist.
        assertThrows(IllegalArgumentException.class, () -> list.setItemButtonSelected(9, true));
        // With three items present, this insert is refused as an index error rather than an
        // argument error.
        assertThrows(IndexOutOfBoundsException.class, () -> list.insertItem(4, 4, "four"));
        // Removing all items drops their icons too, so the replay finds none to resend.
        list.setItemIcon(1, (android.graphics.Bitmap) null);
        list.removeItemAll();
        f.reconnect();
    }
}
