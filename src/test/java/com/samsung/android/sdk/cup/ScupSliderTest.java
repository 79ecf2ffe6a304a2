/*
 * Drives ScupSlider against the watch. Max, min, value and listener are sent and then replayed on
 * reconnect. Event 2 with the listener's hash sets the value. Values round to the step and clamp
 * to the range. On a watch reporting VERSIONCODE 1, a default hash replaces the listener's own.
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
public class ScupSliderTest {
    // Functions: 16 max, 17 min, 19 value, 24 listener. Event 2: hash, id, value.
    @Test
    public void valueReachesWatchEventsAndReconnect() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupSlider s = new ScupSlider(f.dialog());
        List<Integer> got = new ArrayList<Integer>();
        ScupSlider.ChangeListener l = (w, v) -> got.add(v);
        s.setChangeListener(l);
        s.setMaxValue(200);
        s.setMinValue(10);
        s.setCurrentValue(50);
        assertEquals(Arrays.asList(200), f.widget(s).last(16));
        // The value went out as set, 50, since it already lies in the 10 to 200 range.
        assertEquals(Arrays.asList(50), f.widget(s).last(19));
        f.event(s, 2, l.hashCode() + 1, (byte) 0, 60); // foreign hash: ignored
        f.event(s, 2, l.hashCode(), (byte) 0, 70);
        // Only 70 reached the listener, and it also became the slider's value.
        assertEquals(Arrays.asList(70), got);
        assertEquals(70, s.getCurrentValue());
        // The replay sends the latest value, 70, not the 50 that was set.
        f.reconnect();
        assertEquals(Arrays.asList(200), f.widget(s).last(16));
        assertEquals(Arrays.asList(10), f.widget(s).last(17));
        assertEquals(Arrays.asList(70), f.widget(s).last(19));
        assertEquals(Arrays.asList(l.hashCode()), f.widget(s).last(24));
    }

    @Test
    public void roundsToStepClampsAndRejectsBadRanges() throws Exception {
        ScupSlider s = new ScupSlider(new WatchFixture().dialog());
        // With a step of 10, values round to the nearest step: 14 goes down to 10, and 15,
        // halfway, goes up to 20.
        s.setStep(10);
        s.setCurrentValue(14);
        assertEquals(10, s.getCurrentValue());
        s.setCurrentValue(15);
        assertEquals(20, s.getCurrentValue());
        s.setMaxValue(95);
        s.setCurrentValue(95); // rounds up to 100, clamped to max
        assertEquals(95, s.getCurrentValue());
        // 96 lies above the max of 95 and is refused; only a value that rounding pushes past the
        // max is clamped.
        assertThrows(IllegalArgumentException.class, () -> s.setCurrentValue(96));
        assertThrows(IllegalArgumentException.class, () -> s.setMaxValue(5));
        // A min equal to the max of 95 is refused, as is a step of 0.
        assertThrows(IllegalArgumentException.class, () -> s.setMinValue(95));
        assertThrows(IllegalArgumentException.class, () -> s.setStep(0));
    }

    @Test
    public void legacyDeviceForwardsDefaultListenerEvents() throws Exception {
        WatchFixture f = new WatchFixture();
        f.watch.setFeature("VERSIONCODE", "1");
        ScupSlider s = new ScupSlider(f.dialog());
        List<Integer> got = new ArrayList<Integer>();
        ScupSlider.ChangeListener l = (w, v) -> got.add(v);
        s.setChangeListener(l);
        // On a version 1 watch, function 24 carries a default hash, read back here rather than
        // taken from the lambda.
        int hash = (Integer) f.widget(s).last(24).get(0);
        f.event(s, 2, l.hashCode(), (byte) 0, 30); // not the registered default hash
        f.event(s, 2, hash, (byte) 0, 40);
        assertEquals(Arrays.asList(40), got);
        // The reconnect replays that default hash, not the lambda's.
        f.reconnect();
        assertEquals(Arrays.asList(hash), f.widget(s).last(24));
    }
}
