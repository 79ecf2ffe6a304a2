/*
 * Checks MainActivity: launching binds ControlService and shows the home dialog once the watch
 * connects. The connect button sends opcode 21 and starts ControlActivity, and a bad port or host
 * shows an error toast instead. The activity shows two ads per foreground stretch. Each test
 * installs a watch and binds the service before building the activity. reset clears the static
 * connection afterwards.
 */
package com.talralia.gearfit.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.samsung.android.sdk.cup.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private StandInWatch watch;

    /**
     * The watch and the service binding are set up before the activity is built. setup() then runs
     * create, start and resume.
     */
    private ActivityController<MainActivity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        watch = Host.installWatch(app);
        Host.bindService(app, ControlService.class);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * mWifiConnection is static; clearing it keeps one test's connection out of the next.
     */
    @After
    public void reset() {
        MainActivity.mWifiConnection = null;
    }

    @Test
    public void launchBindsServiceAndShowsHomeDialog() throws Exception {
        MainActivity activity = launch().get();
        // The home dialog appears only after the watch connects and the looper runs.
        watch.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.mMyService);
        assertEquals(3, watch.top().visibleButtons().size());
    }

    @Test
    public void connectSendsOpcodeAndOpensControl() throws Exception {
        MainActivity activity = launch().get();
        try (Computer computer = new Computer()) {
            connect(activity, "127.0.0.1", String.valueOf(computer.socket.getLocalPort()));
            assertNotNull(MainActivity.mWifiConnection);
            // A good host and port send value 21 once, then start ControlActivity.
            assertEquals(Arrays.asList("value 21"), computer.take(1));
            assertEquals(ControlActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // A port that is not a number shows bad_port. A host that does not resolve shows a toast
        // starting with unknown_host.
        connect(activity, "127.0.0.1", "port");
        assertEquals(activity.getString(R.string.bad_port), ShadowToast.getTextOfLatestToast());
        connect(activity, "computer.invalid", "5000");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.unknown_host)));
        // Exactly the two error toasts were shown, so the successful connect showed none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(MainActivity.mWifiConnection);
        // Computer.close cleared mWifiConnection, and the failed attempts did not set it again.
        // getNextStartedActivity already consumed the ControlActivity start above, so null means
        // they started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Fills the host and port fields and clicks connect, as a user would.
     */
    private static void connect(MainActivity activity, String host, String port) {
        ((EditText) activity.findViewById(R.id.host)).setText(host);
        ((EditText) activity.findViewById(R.id.port)).setText(port);
        activity.findViewById(R.id.connect).performClick();
    }

    @Test
    public void showsTwoAdsPerForegroundChain() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // One ad has shown after the first idle once the activity launched.
        assertEquals(1, activity.adShow);
        // The closed ad was replaced by a new one.
        assertTrue(activity.mInterstitialAd.isLoaded());
        // 60 s later a second ad has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, activity.adShow);
        // Pausing and resuming starts a new stretch, and the count starts again at 1.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adShow);
    }
}
