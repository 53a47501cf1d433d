/*
 * Walks the More tab and then the account screens of the profile tab under Robolectric. It uses
 * AccountJobsTest's tap to click a view found by its text and next to take the activity each tap
 * starts, passing a name for each screen. All steps run in one test on the same menu, so each
 * assertion reads what the click just before it started. The contact screen's call is checked in
 * two steps: the permission request comes first, and the ACTION_CALL intent follows only after
 * onRequestPermissionsResult reports that the permission was granted.
 */
package com.normevo.store59.cart;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.normevo.store59.cart.AccountJobsTest.next;
import static com.normevo.store59.cart.AccountJobsTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behind the licence check: the More tab's pages and screens, and the account screens of the profile tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void moreTabOpensTheStoresPagesAndScreens() throws Exception {
        // Replies are set for both the More and profile tabs, because the test ends on the profile
        // tab.
        Host.storeInitReply(Host.catalogue(), "shop_more", "shop_profile");
        MainMenuTypeThree menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        View root = menu.getWindow().getDecorView();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).containsAll(List.of("About us", "Terms of service", "Login")), 10000));
        Host.png(menu, "more");

        tap(root, "About us");
        Activity page = next("more-about-us");
        // The page title comes from the tapped item, About us.
        assertEquals("About us", page.getTitle().toString());
        // the page goes in as written, so the "100%" of its image style is not read as a URL escape
        assertTrue(shadowOf((WebView) page.findViewById(R.id.more_page_webview)).getLastLoadDataWithBaseURL().data
                .contains("Store 59 sells everyday clothing"));
        tap(root, "Terms of service");
        page = next("more-terms");
        // Terms is loaded by URL from the catalogue's pages folder, while About us was loaded as
        // data.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.more_page_webview)).getLastLoadedUrl()
                .endsWith("/target/catalogue/pages/terms.html"));

        // Contact us: the store's details, and the call after the permission is given.
        menu.findViewById(R.id.layout_contact_us).performClick();
        Activity contact = next("more-contact");
        assertTrue(Host.idleUntil(() -> Host.texts(contact).containsAll(List.of("+1 415 555 0159",
                "hello@store59.example", "59 Market Street, San Francisco, CA 94105")), 5000));
        contact.findViewById(R.id.txtview_contact_phone).performClick();
        // The first tap only asks for CALL_PHONE: the permission request activity is the one
        // started, and nothing follows it until the result arrives.
        ShadowActivity.PermissionsRequest asked = shadowOf(contact).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.CALL_PHONE"}, asked.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(contact).getNextStartedActivity().getAction());
        assertNull(shadowOf(contact).getNextStartedActivity());
        // The permission is granted on the application before the result is delivered, so a check
        // made during that callback finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        contact.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel: URI as displayed, spaces included.
        assertEquals("tel:+1 415 555 0159", call.getData().toString());

        menu.findViewById(R.id.layout_faq).performClick();
        assertEquals("FAQ", next("more-faq").getTitle().toString());

        // My orders: the tabs switch, the details, return and exchange screens open.
        menu.findViewById(R.id.layout_manage_orders).performClick();
        Activity orders = next("more-orders");
        // Past orders shows the return and exchange actions without order details, and switching
        // back to open orders hides Return order again.
        orders.findViewById(R.id.txtview_past_orders).performClick();
        assertTrue(Host.texts(orders).containsAll(List.of("Return order", "Exchange order")));
        assertTrue(!Host.texts(orders).contains("Order details"));
        orders.findViewById(R.id.btn_return_order).performClick();
        assertEquals("Return order", next("more-return").getTitle().toString());
        orders.findViewById(R.id.txtview_open_orders).performClick();
        assertTrue(!Host.texts(orders).contains("Return order"));
        // The order row opens the details screen, and its exchange button leads on to the exchange
        // screen.
        orders.findViewById(R.id.layout_order_item).performClick();
        Activity details = next("more-order-details");
        details.findViewById(R.id.btn_exchange_order).performClick();
        assertEquals("Exchange order", next("more-exchange").getTitle().toString());

        menu.findViewById(R.id.layout_share_app).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is read from the Intent wrapped inside the chooser under EXTRA_INTENT,
        // not from the chooser itself.
        assertEquals("Shop shirts, tees, mugs and more at Store 59.\n\n"
                        + "https://play.google.com/store/apps/details?id=com.normevo.store59",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        menu.findViewById(R.id.layout_rate_us).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate us opens the same listing URL that the share text ends with.
        assertEquals("https://play.google.com/store/apps/details?id=com.normevo.store59", rate.getDataString());

        // The account screens of the profile tab: settings (and from it edit profile), addresses.
        tap(root, "shop_profile");
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("My Account"), 5000));
        // Settings and addresses are clicked only after My Account has been tapped.
        menu.findViewById(R.id.txtView_My_Account).performClick();
        menu.findViewById(R.id.layout_my_settings).performClick();
        Activity settings = next("more-settings");
        assertEquals("Settings", settings.getTitle().toString());
        settings.findViewById(R.id.layout_edit_profile).performClick();
        assertEquals("Edit profile", next("more-edit-profile").getTitle().toString());
        menu.findViewById(R.id.layout_my_addresses).performClick();
        // The address screen reached from the profile tab must offer Add address.
        assertTrue(Host.texts(next("more-addresses")).contains("Add address"));
    }
}
