/*
 * Checks that ControlActivity shows an ad as soon as it resumes, then one every 30 seconds, and
 * none while paused.
 */
package com.talralia.gearfit.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {
    @Test
    public void showsOneAdEvery30SecondsWhileResumed() {
        ActivityController<ControlActivity> controller =
                Robolectric.buildActivity(ControlActivity.class).setup();
        ControlActivity activity = controller.get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        // The first show runs on the first idle. At 29 s the count is unchanged, and by 31 s the
        // second show has run.
        assertEquals(1, activity.adShowCount);
        looper.idleFor(Duration.ofSeconds(29));
        assertEquals(1, activity.adShowCount);
        looper.idleFor(Duration.ofSeconds(2));
        assertEquals(2, activity.adShowCount);
        // Two minutes pass after pause with no show, so pause stops the timer.
        controller.pause();
        looper.idleFor(Duration.ofSeconds(120));
        assertEquals(2, activity.adShowCount);
    }
}
