/*
 * Checks ControlActivity's touchpad and mouse buttons against a Computer connected in setUp.
 * One-finger moves send scaled deltas, two-finger moves send scroll, and a short, near release
 * within 150 ms sends values 3 and 4. The side buttons send one value on press and another on
 * release or cancel. The middle button taps with 7 and 8 or scrolls. Each edit button sends key 17
 * down, its own key down and up, then key 17 up.
 */
package com.talralia.gearfit.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** At Robolectric's density 1, dpToPx(v) is round(4 * v), so the tap drift limit is 320 px. */
@RunWith(RobolectricTestRunner.class)
public class TouchpadFragmentTest {
    private ControlActivity activity;
    private Computer computer;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        computer = new Computer();
        computer.connect(activity);
    }

    @After
    public void tearDown() {
        computer.close();
    }

    /**
     * A single-pointer event at (x, y) with times 0. The 150 ms tap window therefore runs on the
     * main-looper clock that idleMs advances, not on event times.
     */
    private void touch(int id, int action, float x, float y) {
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void idleMs(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void touchpadMovesScrollsAndTaps() throws Exception {
        touch(R.id.touchpad, MotionEvent.ACTION_DOWN, 100, 100);
        // 10 * (1 + 10 / 320) * 4 = 41.25; 20 * (1 + 20 / 320) * 4 = 85
        touch(R.id.touchpad, MotionEvent.ACTION_MOVE, 110, 120);
        assertEquals(Arrays.asList("move 41 85"), computer.take(1));
        MotionEvent.PointerCoords first = new MotionEvent.PointerCoords();
        MotionEvent.PointerCoords second = new MotionEvent.PointerCoords();
        first.x = 110;
        first.y = 130;
        second.x = 200;
        second.y = 130;
        // The first pointer moves from (110, 120) to (110, 130), a 10 px drop. dpToPx(10) =
        // round(4 * 10) = 40, and 40 << 2 = 160.
        activity.findViewById(R.id.touchpad).dispatchTouchEvent(MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_MOVE, 2, new int[] {0, 1},
                new MotionEvent.PointerCoords[] {first, second}, 0, 1, 1, 0, 0, 0, 0));
        // dpToPx(10) << 2
        assertEquals(Arrays.asList("scroll 160"), computer.take(1));
        // A release after the 150 ms window, or one too far from the press, is no tap.
        idleMs(200);
        // Released 200 ms after the press, past the window, so no tap.
        touch(R.id.touchpad, MotionEvent.ACTION_UP, 110, 130);
        // Released 400 px from the press, beyond the 320 px drift limit, so no tap even though it
        // is quick.
        touch(R.id.touchpad, MotionEvent.ACTION_DOWN, 0, 0);
        touch(R.id.touchpad, MotionEvent.ACTION_UP, 400, 0);
        assertEquals(Collections.emptyList(), computer.drain(300));
        // A 2 px drift within the window is a tap: 3 on press handling, then 4.
        touch(R.id.touchpad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(R.id.touchpad, MotionEvent.ACTION_UP, 52, 52);
        assertEquals(Arrays.asList("value 3", "value 4"), computer.take(2));
    }

    @Test
    public void leftAndRightButtons() throws Exception {
        // scroll_up sends 3 on down and 4 on up.
        touch(R.id.scroll_up, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(Arrays.asList("value 3"), computer.take(1));
        touch(R.id.scroll_up, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(Arrays.asList("value 4"), computer.take(1));
        // scroll_down sends 5 on down and 6 on cancel, so a cancel ends a press like an up.
        touch(R.id.scroll_down, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(Arrays.asList("value 5"), computer.take(1));
        touch(R.id.scroll_down, MotionEvent.ACTION_CANCEL, 5, 5);
        assertEquals(Arrays.asList("value 6"), computer.take(1));
    }

    @Test
    public void middleButtonTapsAndScrolls() throws Exception {
        touch(R.id.middle_mouse, MotionEvent.ACTION_DOWN, 10, 10);
        // A quick tap on the middle button sends 7 then 8.
        touch(R.id.middle_mouse, MotionEvent.ACTION_UP, 12, 12);
        assertEquals(Arrays.asList("value 7", "value 8"), computer.take(2));
        touch(R.id.middle_mouse, MotionEvent.ACTION_DOWN, 10, 10);
        // A 20 px move: dpToPx(20) = 80, and 80 << 2 = 320.
        touch(R.id.middle_mouse, MotionEvent.ACTION_MOVE, 10, 30);
        assertEquals(Arrays.asList("scroll 320"), computer.take(1));
        idleMs(200);
        // A release after scrolling and past the window adds nothing.
        touch(R.id.middle_mouse, MotionEvent.ACTION_UP, 10, 30);
        assertEquals(Collections.emptyList(), computer.drain(300));
    }

    /**
     * Also issues 6 and 9: the four sends of each shortcut all reach a receiver on this machine,
     * in the order they are sent, press after press.
     */
    @Test
    public void editShortcutsSendCtrlCombos() throws Exception {
        // ids[i] is paired with keys[i]. Each round clicks all four buttons and expects the four
        // datagrams in order.
        int[] ids = {R.id.btnUp, R.id.btnDown, R.id.btnLeft, R.id.btnRight};
        int[] keys = {65, 67, 88, 86};
        for (int round = 0; round < 5; round++) {
            for (int i = 0; i < ids.length; i++) {
                activity.findViewById(ids[i]).performClick();
                assertEquals(Arrays.asList("key down 17", "key down " + keys[i],
                        "key up " + keys[i], "key up 17"), computer.take(4));
            }
        }
    }
}
