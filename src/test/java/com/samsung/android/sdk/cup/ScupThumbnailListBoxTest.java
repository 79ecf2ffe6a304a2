/*
 * Checks ScupThumbnailListBox on a StandInWatch. Each added bitmap reaches the watch as an image
 * with the item. A click event with the listener's hash moves the focus before the listener runs.
 * A reconnect replays the items, the focus and the listener. Removing the focused item moves focus
 * to the next item, else to the previous one, and to -1 when the list is empty.
 */
package com.samsung.android.sdk.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScupThumbnailListBoxTest {
    /**
     * Uses a 2x2 bitmap of one colour. The class runs in NATIVE graphics mode, so the bitmap has
     * real pixels.
     */
    private static Bitmap image(int color) {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void itemsReachWatchClicksFocusAndReplay() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupThumbnailListBox box = new ScupThumbnailListBox(f.dialog());
        List<Integer> seen = new ArrayList<Integer>();
        ScupThumbnailListBox.ClickListener listener = (b, id) -> seen.add(b.getFocusItem());
        box.addItem(5, image(Color.RED));
        box.addItem(8, image(Color.BLUE));
        box.setFocusItem(5);
        box.setClickListener(listener);
        // Item 8's bitmap was the last one added and arrives as a StandInWatch.Image. Its id is
        // kept to compare with the replayed image.
        StandInWatch.Image sent = (StandInWatch.Image) f.widget(box).last(16).get(1); // FUNC_ADD_ITEM
        assertEquals(5, f.widget(box).last(22).get(0)); // FUNC_SET_FOCUS_ITEM

        // RECV_THUMBNAIL_LISTENER: [3] hash, [1] listenerType 0, [3] item id; a foreign hash is ignored
        f.event(box, 2, listener.hashCode() + 1, (byte) 0, 5);
        // The event with hash + 1 above was ignored, so focus is still 5 until this event moves it
        // to 8.
        f.event(box, 2, listener.hashCode(), (byte) 0, 8);
        assertEquals(8, box.getFocusItem());
        assertEquals("[8]", seen.toString());

        f.reconnect();
        StandInWatch.Widget w = f.widget(box);
        // The replay resends item 8 with the same image id as before, and the focus as it stood
        // after the event.
        assertEquals(8, w.last(16).get(0));
        assertEquals(sent.id, ((StandInWatch.Image) w.last(16).get(1)).id);
        assertEquals(8, w.last(22).get(0));
        assertEquals(listener.hashCode(), w.last(21).get(0)); // FUNC_SET_THUMBNAIL_LISTENER
    }

    @Test
    public void removingTheFocusedItemMovesFocusAndArgumentsAreChecked() throws Exception {
        WatchFixture f = new WatchFixture();
        ScupThumbnailListBox box = new ScupThumbnailListBox(f.dialog());
        // Focus moves as follows: removing 8 (focused) moves it to 9, the next item. Removing 9,
        // now last, moves it back to 5. Removing 5, the only item, leaves -1.
        for (int id : new int[] {5, 8, 9}) {
            box.addItem(id, image(Color.GREEN));
        }
        box.setFocusItem(8);
        box.removeItem(8);
        assertEquals(9, box.getFocusItem());
        box.removeItem(9);
        assertEquals(5, box.getFocusItem());
        box.removeItem(5);
        assertEquals(-1, box.getFocusItem());

        // 5 is gone, so removing or focusing it throws. A null bitmap and a second item with id 1
        // are rejected too.
        assertThrows(IllegalArgumentException.class, () -> box.removeItem(5));
        assertThrows(IllegalArgumentException.class, () -> box.setFocusItem(5));
        assertThrows(IllegalArgumentException.class, () -> box.addItem(1, (Bitmap) null));
        box.addItem(1, image(Color.GREEN));
        assertThrows(IllegalArgumentException.class, () -> box.addItem(1, image(Color.RED)));
    }
}
