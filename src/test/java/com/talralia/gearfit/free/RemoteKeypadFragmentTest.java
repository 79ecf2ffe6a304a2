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
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteKeypadFragmentTest {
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
            assertEquals(Arrays.asList("key down 65"), computer.take(1));
            // Held past the long-press timeout: down/up pairs every 50 ms until release.
            shadowOf(Looper.getMainLooper()).idleFor(
                    Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
            List<String> repeats = computer.drain(300);
            assertTrue(repeats.size() >= 4);
            assertEquals(repeats.size() / 2, Collections.frequency(repeats, "key down 65"));
            assertEquals(repeats.size() / 2, Collections.frequency(repeats, "key up 65"));
            touch(keyA, MotionEvent.ACTION_UP);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(Arrays.asList("key up 65"), computer.drain(300));

            // CAPS changes the letters only.
            activity.findViewById(R.id.keyCAPS).performClick();
            assertTrue(((Button) activity.findViewById(R.id.keyZ)).isAllCaps());
            assertFalse(((Button) activity.findViewById(R.id.keyESC)).isAllCaps());
            activity.findViewById(R.id.keyCAPS).performClick();
            assertFalse(((Button) activity.findViewById(R.id.keyZ)).isAllCaps());

            Configuration landscape = new Configuration(activity.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.configurationChange(landscape);
            View newKeyA = activity.findViewById(R.id.keyA);
            assertNotSame(keyA, newKeyA);
            touch(newKeyA, MotionEvent.ACTION_DOWN);
            touch(newKeyA, MotionEvent.ACTION_UP);
            List<String> lines = computer.take(2);
            Collections.sort(lines);
            assertEquals(Arrays.asList("key down 65", "key up 65"), lines);
            activity.findViewById(R.id.keyCAPS).performClick();
            assertTrue(((Button) newKeyA).isAllCaps());
        }
    }
}
