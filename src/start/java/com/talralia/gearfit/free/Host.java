/*
 * Sets up Robolectric's shadow package manager and app so that binds resolve as they would on a
 * device. installWatch routes binds for StandInWatch.ACTION to a new StandInWatch, and bindService
 * routes binds for an app service to that service's own binder. launch relies on installWatch
 * having run first, because it connects the watch it is given.
 */
package com.talralia.gearfit.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.samsung.android.sdk.cup.StandInWatch;

import org.robolectric.Robolectric;

/**
 * Android's part of the start and the tests under Robolectric: it installs the stand-in watch as
 * the service for the CUP action, and binds the app's own service where Android would.
 */
public final class Host {
    /**
     * The package manager resolves the CUP action to this component, and its package is set on the
     * bind intent below.
     */
    static final ComponentName WATCH = new ComponentName("com.example.watch", "com.example.watch.ScupService");

    private Host() {
    }

    public static StandInWatch installWatch(Application app) throws PackageManager.NameNotFoundException {
        StandInWatch watch = new StandInWatch();
        // The service entry and its intent filter are both needed for the package manager to
        // resolve the action to WATCH.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(WATCH);
        shadowOf(app.getPackageManager()).addIntentFilterForService(WATCH, new IntentFilter(StandInWatch.ACTION));
        Intent intent = new Intent(StandInWatch.ACTION).setPackage(WATCH.getPackageName());
        // Only an intent equal to this one, action plus WATCH's package, is routed to the returned
        // watch.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, WATCH, watch);
        return watch;
    }

    /**
     * Starts the app as Android would: binds ControlService, launches MainActivity, and lets the
     * watch link up.
     */
    public static MainActivity launch(Application app, StandInWatch watch) throws Exception {
        // The service is registered before the activity is built, so any bind the activity makes
        // while starting finds a binder.
        bindService(app, ControlService.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        watch.connect();
        // Runs whatever the setup and connect posted to the main looper, so the caller gets the
        // activity in a settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Creates the service and hands its binder to whoever binds it. */
    public static <T extends Service> T bindService(Application app, Class<T> serviceClass) {
        // create() runs the service's onCreate. The binder from onBind is then registered for an
        // intent naming the service class.
        T service = Robolectric.buildService(serviceClass).create().get();
        Intent intent = new Intent(app, serviceClass);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, serviceClass), service.onBind(intent));
        return service;
    }
}
