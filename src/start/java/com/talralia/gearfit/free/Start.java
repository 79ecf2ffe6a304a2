/*
 * Runs the app once end to end and reports on it. Host installs the watch and launches
 * MainActivity. The test then prints the simple class names of the dialogs ScupDialog tracks and
 * the watch's own description. Finally it renders the activity's decor view into a PNG, which
 * native graphics mode makes possible.
 */
package com.talralia.gearfit.free;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.StandInWatch;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity under Robolectric (the host) from the manifest, with the
 * stand-in watch as the CUP service, then prints what the watch shows and saves the phone's screen
 * as target/phone.png. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The watch must be installed before launch, because launch connects it.
        StandInWatch watch = Host.installWatch(app);
        MainActivity activity = Host.launch(app, watch);

        StringBuilder dialogs = new StringBuilder();
        // Only the class names of the returned dialogs are printed, each preceded by a space.
        for (Object dialog : ScupDialog.getDialogArray(false)) {
            dialogs.append(' ').append(dialog.getClass().getSimpleName());
        }
        System.out.println("Phone dialogs:" + dialogs);
        System.out.println("Stand-in watch:");
        System.out.print(watch.describe());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws if that size is
        // zero, so this relies on setup having laid the view out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory is missing. try-with-resources closes
        // the stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream("target/phone.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Phone screen saved to target/phone.png");
    }

    public static void main(String[] args) {
        // Lets the class run outside Maven: the JVM exits with 0 only if the test passed.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }
}
