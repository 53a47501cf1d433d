/*
 * Tests the splash screen's start-up branches. With no network it shows the connection error and a
 * retry. With the host stopped it shows the base-URL failure dialog and its retry. Replies handed
 * straight to SplashHandler choose between the update dialog and a toast, and stored shop data
 * moves on to the main menu.
 */
package com.normevo.store59.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevo.store59.Host;
import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash's paths that the start rests on: offline, no base URL, the update and other replies,
 * and a quick start on stored shop data.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Robolectric's shadow of this service lets the tests remove and restore the active network.
     */
    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void offlineWithNothingStoredShowsTheErrorAndRetryResendsInit() {
        // The current network info is kept so the retry can restore it; setting null makes the
        // splash find no connection.
        android.net.NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View error = splash.findViewById(R.id.error_Splash);
        assertTrue(Host.idleUntil(() -> error.getVisibility() == View.VISIBLE, 10000));
        assertEquals(splash.getString(R.string.check_internet),
                ((TextView) splash.findViewById(R.id.error_screen_description)).getText().toString());

        // With the network back, retry sends init again, and its outcome shows in rlErrorView, a
        // different view from the offline error_Splash.
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        splash.findViewById(R.id.error_screen_retry_btn).performClick();
        View expiry = splash.findViewById(R.id.rlErrorView);
        assertTrue(Host.idleUntil(() -> expiry.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void noBaseUrlOffersRetryWhichFetchesTheAppDetailsAgain() throws Exception {
        // The host is stopped before the splash is built, and this is the case the test pairs with
        // the base_url_failure dialog.
        Host.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.base_url_failure), shadowOf(dialog).getMessage().toString());

        // Only the backend is started again before the positive button is tapped, so the retry
        // finds it this time; tearDown's Host.stop still runs afterwards.
        Host.startBackend();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View expiry = splash.findViewById(R.id.rlErrorView);
        assertTrue(Host.idleUntil(() -> expiry.getVisibility() == View.VISIBLE, 10000));
    }

    /**
     * Builds the message SplashHandler gets for a finished request: what 1, REQUEST_STATUS true
     * and the reply body under RESPONSE. It hands the message to a new handler directly, so no
     * network is involved.
     */
    private static void reply(SplashActivity splash, String body) {
        Message msg = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putBoolean("REQUEST_STATUS", true);
        data.putString("RESPONSE", body);
        msg.setData(data);
        new SplashHandler(splash).handleMessage(msg);
    }

    @Test
    public void updateRequiredShowsTheUpdateDialogAndOtherRepliesTheirMessage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        reply(splash, "{\"status\":426,\"error\":1,\"message\":\"Please update the app\"}");
        Host.idle(100);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please update the app", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=" + splash.getPackageName(), market.getDataString());
        assertTrue(update.isShowing());

        // Status 500 with error 1 shows the reply's message as a toast instead of a dialog.
        reply(splash, "{\"status\":500,\"error\":1,\"message\":\"Server busy\"}");
        assertEquals("Server busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedShopDataOpensTheMainMenuAtOnce() throws Exception {
        // With an init reply already stored, the splash finishes itself, and the next activity it
        // started is the main menu.
        Host.storeInitReply(Host.catalogue(), "shop_home");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> splash.isFinishing(), 10000));
        assertEquals(MainMenuTypeThree.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
