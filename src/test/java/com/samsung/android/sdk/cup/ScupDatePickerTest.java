/*
 * Drives ScupDatePicker against a WatchFixture's watch. Its setters must reach the watch widget as
 * numbered functions, and event 2 must reach only the listener whose hash it carries. A reconnect
 * must replay the max date, the current date and the listener. LAST_DAY, leap years and the
 * min/max bounds must resolve as asserted. On a watch reporting VERSIONCODE 1, a default listener
 * hash stands in for the listener's own.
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
public class ScupDatePickerTest {
    // Functions: 17 date (month, day, int year), 19 max (month, day, short year), 21 listener.
    // Event 2: hash, type, month, day, year.
    @Test
    public void dateReachesWatchEventsAndReconnect() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupDatePicker d = new ScupDatePicker(f.dialog());
        List<String> got = new ArrayList<String>();
        ScupDatePicker.DateChangeListener l = (w, m, day, y) -> got.add(m + "/" + day + "/" + y);
        d.setDateChangeListener(l);
        d.setMaxDate(12, 31, 2030);
        d.setCurrentDate(2, 29, 2024);
        // last(17) is the newest call of function 17 on this widget, so it holds 2/29/2024 even
        // though setMaxDate was sent in between.
        assertEquals(Arrays.asList((byte) 2, (byte) 29, 2024), f.widget(d).last(17));
        f.event(d, 2, l.hashCode() + 1, (byte) 0, (byte) 4, (byte) 4, 2024); // foreign hash: ignored
        // With the matching hash, the event updates the picker's own date as well as calling the
        // listener, which is why getYear then reads 2025.
        f.event(d, 2, l.hashCode(), (byte) 0, (byte) 3, (byte) 1, 2025);
        assertEquals(Arrays.asList("3/1/2025"), got);
        assertEquals(2025, d.getYear());
        // The replay sends the picker's latest state, so function 17 carries 3/1/2025 from the
        // event rather than the 2/29/2024 that was set.
        f.reconnect();
        assertEquals(Arrays.asList((byte) 12, (byte) 31, (short) 2030), f.widget(d).last(19));
        assertEquals(Arrays.asList((byte) 3, (byte) 1, 2025), f.widget(d).last(17));
        assertEquals(Arrays.asList(l.hashCode()), f.widget(d).last(21));
    }

    @Test
    public void lastDayLeapYearsAndRange() throws Exception {
        ScupDatePicker d = new ScupDatePicker(new WatchFixture().dialog());
        // LAST_DAY resolves to the month's length in that year. 2000 is divisible by 400, so its
        // February has 29 days. 1900 is divisible by 100 but not by 400, so it gets 28. June gets
        // 30.
        d.setCurrentDate(2, ScupDatePicker.LAST_DAY, 2000);
        assertEquals(29, d.getDay());
        d.setMinDate(2, ScupDatePicker.LAST_DAY, 1900);
        assertEquals(28, d.getMinDay());
        d.setMaxDate(6, ScupDatePicker.LAST_DAY, 2020);
        assertEquals(30, d.getMaxDay());
        // 29 February 2019 does not exist, and 7/1/2020 lies past the 6/30/2020 maximum. A min
        // after the max, or a max before the min, is refused as well.
        assertThrows(IllegalArgumentException.class, () -> d.setCurrentDate(2, 29, 2019));
        assertThrows(IllegalArgumentException.class, () -> d.setCurrentDate(7, 1, 2020));
        assertThrows(IllegalArgumentException.class, () -> d.setMinDate(7, 1, 2020));
        assertThrows(IllegalArgumentException.class, () -> d.setMaxDate(1, 1, 1900));
    }

    @Test
    public void legacyDeviceForwardsDefaultListenerEvents() throws Exception {
        WatchFixture f = new WatchFixture();
        f.watch.setFeature("VERSIONCODE", "1");
        ScupDatePicker d = new ScupDatePicker(f.dialog());
        List<String> got = new ArrayList<String>();
        ScupDatePicker.DateChangeListener l = (w, m, day, y) -> got.add(m + "/" + day + "/" + y);
        d.setDateChangeListener(l);
        // On a version 1 watch, the hash registered through function 21 is a default one, so it is
        // read back from the watch rather than taken from the lambda.
        int hash = (Integer) f.widget(d).last(21).get(0);
        f.event(d, 2, l.hashCode(), (byte) 0, (byte) 1, (byte) 1, 2001); // not the default hash
        f.event(d, 2, hash, (byte) 0, (byte) 5, (byte) 6, 2007);
        assertEquals(Arrays.asList("5/6/2007"), got);
        f.reconnect();
        // The replay keeps sending the default hash, not the listener's own.
        assertEquals(Arrays.asList(hash), f.widget(d).last(21));
    }
}
