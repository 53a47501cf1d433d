/*
 * Runs the splash activity under Robolectric and idles until two things hold: the expiry error
 * view is visible and the backend has recorded at least one registered device. The test then
 * prints and draws each reached screen and checks that the first recorded device's token and MAC
 * id equal the ones the user session stored, and that the session counts the device as registered.
 * The follow helper, shared with the main menu test, repeatedly takes the next started activity's
 * intent, builds that activity from the intent's class name, and idles before looking again.
 */
package com.normevo.store59;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.normevo.store59.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import plobalapps.android.baselib.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (the README's start command): the launcher runs as Android would run it, and each
 * screen it reaches is printed and drawn under target/screens. The licence server refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void startEndsOnTheExpiryNoticeWhileTheDeviceRegisters() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View expiry = splash.findViewById(R.id.rlErrorView);
        // Both conditions must hold within the 20000 limit, so the device list read below is
        // non-empty and get(0) cannot fail on an empty list.
        assertTrue(Host.idleUntil(() -> expiry.getVisibility() == View.VISIBLE
                && !Host.backend.registeredDevices().isEmpty(), 20000));
        follow(splash, "start");

        assertTrue(((TextView) splash.findViewById(R.id.ui_expire_textView)).getText().toString().contains("expired"));
        Map<String, String> device = Host.backend.registeredDevices().get(0);
        UserSession session = UserSession.getInstance(splash);
        assertEquals(session.getRegId(), device.get("device_token"));
        assertEquals(session.getMacId(), device.get("mac_id"));
        assertTrue(session.isDeviceRegistered());
    }

    /** Prints and draws the screen, then each screen the app starts from it. */
    static void follow(Activity activity, String name) throws Exception {
        // The loop ends when the last screen started nothing; the counter numbers the drawings, so
        // a run named start gives start-1, start-2 and so on.
        for (int i = 1; activity != null; i++) {
            System.out.println("== screen " + i + ": " + activity.getClass().getSimpleName() + " "
                    + Host.texts(activity) + " -> " + Host.png(activity, name + "-" + i));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each next screen is built with the started intent itself, so its extras reach the
            // new activity exactly as the previous screen set them.
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Host.idle(1500);
        }
    }
}
