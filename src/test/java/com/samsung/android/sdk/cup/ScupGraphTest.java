/*
 * Checks that ScupGraph sends its data, style, Y range and axis calls to the watch and replays
 * them on reconnect. It also checks that the Y range follows the data until setYAxisRange fixes
 * it. Duplicate or missing ids, data outside the range, bad ranges and bad styles must be refused.
 */
package com.samsung.android.sdk.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScupGraphTest {
    // Functions: 16 style, 19 show axis, 20 Y range, 22 add data (id, value, colour, x text, value text).
    @Test
    public void dataAndStyleReachWatchAndReconnect() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupGraph g = new ScupGraph(f.dialog());
        g.addData(1, 5, 0xFFFF0000, "Mon", null);
        g.setStyle(ScupGraph.STYLE_BAR);
        g.setYAxisRange(0, 10, 5);
        g.hideYAxis();
        // The null value text was sent as an empty string.
        assertEquals(Arrays.asList(1, 5, 0xFFFF0000, "Mon", ""), f.widget(g).last(22));
        assertEquals(Arrays.asList(ScupGraph.STYLE_BAR), f.widget(g).last(16));
        f.reconnect();
        assertEquals(Arrays.asList(1, 5, 0xFFFF0000, "Mon", ""), f.widget(g).last(22));
        assertEquals(Arrays.asList(ScupGraph.STYLE_BAR), f.widget(g).last(16));
        // The replay also covers the range, with its min, max and step, and hideYAxis as a byte 0.
        assertEquals(Arrays.asList(0, 10, 5), f.widget(g).last(20));
        assertEquals(Arrays.asList((byte) 0), f.widget(g).last(19));
        assertEquals(5, g.getYAxisStep());
    }

    @Test
    public void rangeFollowsDataUntilFixed() throws Exception {
        ScupGraph g = new ScupGraph(new WatchFixture().dialog());
        // Until a range is set, min and max track the data: after these three adds they are 1 and
        // 9.
        g.addData(1, 1, 0, "", "");
        g.addData(2, 4, 0, "", "");
        g.addData(3, 9, 0, "", "");
        g.setData(1, 6, 0, "", ""); // the old minimum moved: rescan finds 4
        assertEquals(4, g.getYAxisMinRange());
        g.setData(3, 2, 0, "", ""); // the old maximum moved: rescan finds 6
        assertEquals(6, g.getYAxisMaxRange());
        // Id 1 already exists, so addData refuses it; id 7 does not exist, so setData refuses it.
        assertThrows(IllegalArgumentException.class, () -> g.addData(1, 0, 0, "", ""));
        assertThrows(IllegalArgumentException.class, () -> g.setData(7, 0, 0, "", ""));
        // A range of 3 to 10 would exclude the value 2 now held by id 3.
        assertThrows(IllegalArgumentException.class, () -> g.setYAxisRange(3, 10, 1));
        assertThrows(IllegalArgumentException.class, () -> g.setYAxisRange(-3, 7, 10));
        // GRAPH_STYLE_MAX itself is refused as a style.
        assertThrows(IllegalArgumentException.class, () -> g.setStyle(ScupGraph.GRAPH_STYLE_MAX));
        g.setYAxisRange(0, 10, 5);
        // Once the range is fixed it no longer grows, so 11, above the max of 10, is refused.
        assertThrows(IllegalArgumentException.class, () -> g.addData(4, 11, 0, "", ""));
    }
}
