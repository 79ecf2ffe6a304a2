/*
 * Checks that a view whose click listener is zza$5, built with an activity and the code 9, starts
 * an activity when clicked. The started intent must filter-equal what
 * GooglePlayServicesUtil.zzbc(9) returns and carry an errorCode extra of 9.
 */
package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickErrorTest {
    @Test
    public void clickStartsErrorIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        view.setOnClickListener(new zza$5(activity, 9));
        view.performClick();
        // getNextStartedActivity returns the intent Robolectric recorded for startActivity, or
        // null if nothing was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.filterEquals(GooglePlayServicesUtil.zzbc(9)));
        assertEquals(9, started.getIntExtra("errorCode", -1));
    }
}
