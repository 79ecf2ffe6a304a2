/*
 * Checks ScupTimePicker on a StandInWatch. Function 17 carries the time and function 18 the
 * listener hash. An event carrying the registered hash sets the time and calls the listener, and a
 * reconnect replays both. With VERSIONCODE 1 the picker registers a hash of its own instead of the
 * listener's. It then forwards only events carrying that hash.
 */
package com.samsung.android.sdk.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScupTimePickerTest {
    // Functions: 17 time (hour, minute, 24h), 18 listener. Event 2: hash, type, hour, minute.
    @Test
    public void timeReachesWatchEventsAndReconnect() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupTimePicker t = new ScupTimePicker(f.dialog());
        List<String> got = new ArrayList<String>();
        ScupTimePicker.TimeChangeListener l = (w, h, m) -> got.add(h + ":" + m);
        t.setTimeChangeListener(l);
        t.setCurrentTime(13, 45, true);
        // Hour, minute and the 24-hour flag go as bytes, true as 1.
        assertEquals(Arrays.asList((byte) 13, (byte) 45, (byte) 1), f.widget(t).last(17));
        f.event(t, 2, l.hashCode() + 1, (byte) 0, (byte) 8, (byte) 0); // foreign hash: ignored
        f.event(t, 2, l.hashCode(), (byte) 0, (byte) 9, (byte) 30);
        assertEquals(Arrays.asList("9:30"), got);
        // The event's hour is now the stored hour.
        assertEquals(9, t.getCurrentHour());
        f.reconnect();
        // The replay sends the time set by the event, with the 24-hour flag still 1, and the same
        // listener hash.
        assertEquals(Arrays.asList((byte) 9, (byte) 30, (byte) 1), f.widget(t).last(17));
        assertEquals(Arrays.asList(l.hashCode()), f.widget(t).last(18));
        // Hour 24 is out of range.
        assertThrows(IllegalArgumentException.class, () -> t.setCurrentTime(24, 0, true));
    }

    @Test
    public void legacyDeviceForwardsDefaultListenerEvents() throws Exception {
        WatchFixture f = new WatchFixture();
        // This watch feature value switches the picker to its own default hash, read back below
        // from the last function 18 call.
        f.watch.setFeature("VERSIONCODE", "1");
        ScupTimePicker t = new ScupTimePicker(f.dialog());
        List<String> got = new ArrayList<String>();
        ScupTimePicker.TimeChangeListener l = (w, h, m) -> got.add(h + ":" + m);
        t.setTimeChangeListener(l);
        int hash = (Integer) f.widget(t).last(18).get(0);
        f.event(t, 2, l.hashCode(), (byte) 0, (byte) 1, (byte) 2); // not the registered default hash
        // Only the event with the registered default hash is passed on to l.
        f.event(t, 2, hash, (byte) 0, (byte) 7, (byte) 5);
        assertEquals(Arrays.asList("7:5"), got);
        f.reconnect();
        // The replay registers the same default hash again, not l's.
        assertEquals(Arrays.asList(hash), f.widget(t).last(18));
    }
}
