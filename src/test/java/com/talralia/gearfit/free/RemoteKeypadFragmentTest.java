/*
 * Checks RemoteKeypadFragment inside ControlActivity. A key sends key down on press. Held past the
 * long-press timeout, it repeats down/up pairs until release, which sends the last up. CAPS
 * toggles all-caps on letter keys only. After a configuration change, the rebuilt keys still send
 * through the same connection and still follow CAPS.
 */
package com.talralia.gearfit.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteKeypadFragmentTest {
    /**
     * A single-pointer event at (5, 5), inside the view, with times 0.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    @Test
    public void keysSendRepeatAndSurviveConfigurationChange() throws Exception {
        ActivityController<ControlActivity> controller =
                Robolectric.buildActivity(ControlActivity.class).setup();
        ControlActivity activity = controller.get();
        try (Computer computer = new Computer()) {
            computer.connect(activity);
            View keyA = activity.findViewById(R.id.keyA);
            touch(keyA, MotionEvent.ACTION_DOWN);
            // Pressing alone sends key down; the up waits for release.
            assertEquals(Arrays.asList("key down 65"), computer.take(1));
            // Held past the long-press timeout: down/up pairs every 50 ms until release.
            shadowOf(Looper.getMainLooper()).idleFor(
                    Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
            List<String> repeats = computer.drain(300);
            // The looper ran 300 ms past the timeout, enough for several 50 ms repeats, so 4 is
            // only a lower bound.
            assertTrue(repeats.size() >= 4);
            touch(keyA, MotionEvent.ACTION_UP);
            // Running 200 ms past release lets a repeat that kept firing show up after the final
            // up and fail the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            repeats.addAll(computer.drain(300));
            // The repeats alternate down and up, and the release's up comes last.
            assertEquals("key up 65", repeats.remove(repeats.size() - 1));
            // Index 0 is a down, because the first down from ACTION_DOWN was already taken.
            for (int i = 0; i < repeats.size(); i++) {
                assertEquals(i % 2 == 0 ? "key down 65" : "key up 65", repeats.get(i));
            }

            // CAPS changes the letters only.
            activity.findViewById(R.id.keyCAPS).performClick();
            assertTrue(((Button) activity.findViewById(R.id.keyZ)).isAllCaps());
            assertFalse(((Button) activity.findViewById(R.id.keyESC)).isAllCaps());
            // A second CAPS press returns the letters to lower case.
            activity.findViewById(R.id.keyCAPS).performClick();
            assertFalse(((Button) activity.findViewById(R.id.keyZ)).isAllCaps());

            Configuration landscape = new Configuration(activity.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            // The change recreates the views, so keyA must be looked up again.
            controller.configurationChange(landscape);
            View newKeyA = activity.findViewById(R.id.keyA);
            assertNotSame(keyA, newKeyA);
            touch(newKeyA, MotionEvent.ACTION_DOWN);
            touch(newKeyA, MotionEvent.ACTION_UP);
            // The new view sends through the connection made before the change.
            assertEquals(Arrays.asList("key down 65", "key up 65"), computer.take(2));
            activity.findViewById(R.id.keyCAPS).performClick();
            // CAPS was off before the change, so one press turns it on for the rebuilt keys.
            assertTrue(((Button) newKeyA).isAllCaps());
        }
    }
}
