/*
 * Robolectric tests of the main menu's profile tab, covering the favourites list and the
 * my-account part. Each test sets the store's init reply, and often the favourites kept on the
 * device, before building MainMenuTypeThree. It then drives the screen through clicks, dialogs and
 * lifecycle calls. It checks the results through visible texts, toasts, dialogs and started
 * intents. Changes in the UI land later, so checks wait on Host.idleUntil instead of reading state
 * at once.
 */
package com.normevo.store59.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.normevo.store59.Host;
import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.activities.ProductDetailsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.model.Favourite;
import plobalapps.android.baselib.model.Product;

import static com.normevo.store59.cart.AccountJobsTest.tap;
import static com.normevo.store59.cart.AccountJobsTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behind the licence check: the profile tab's favourites (the wishlist) and its my-account part.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void favouritesListRemoveAddToCartAndOpen() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_profile", "shop_cart");
        // Favourites 101, 106 and 108 show in that order: Oxford Shirt, Graphic T-Shirt and Travel
        // Mug. The indexes used below depend on this order.
        MainMenuTypeThree menu = open("101", "106", "108");
        View root = menu.getWindow().getDecorView();
        List<String> texts = Host.texts(menu);
        // The "25% off" label matches the two Oxford Shirt prices: (40 − 30) / 40 = 0.25.
        assertTrue(texts.toString(), texts.containsAll(List.of("Oxford Shirt", "$30.0", "$40.0", "25% off",
                "Graphic T-Shirt", "$16.0", "Travel Mug", "$15.0", "My Account")));
        ImageView image = (ImageView) views(root, R.id.imgView_product_image, null).get(0);
        // The test waits for the first row's image to become a bitmap so the screenshot below
        // shows the loaded picture.
        assertTrue(Host.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable, 5000));
        Host.png(menu, "profile-favourites");

        // Remove the Travel Mug after the confirmation.
        views(root, R.id.imgView_remove_product, null).get(2).performClick();
        // The remove click opens an alert dialog, and getLatestDialog returns the newest one
        // shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains("Remove this item from favourites?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal finishes later, so the test polls for the row to disappear rather than checking
        // at once.
        assertTrue(Host.idleUntil(() -> !Host.texts(menu).contains("Travel Mug"), 5000));
        assertEquals("Item removed from favourites", ShadowToast.getTextOfLatestToast());

        // A product without options goes straight to the cart and leaves the favourites.
        views(root, R.id.btn_add_to_cart, null).get(1).performClick();
        assertTrue(Host.idleUntil(() -> !Host.texts(menu).contains("Graphic T-Shirt"), 5000));
        assertEquals("Graphic T-Shirt added to your cart (1 in cart).", ShadowToast.getTextOfLatestToast());

        // One with options goes through the variants chooser.
        views(root, R.id.btn_add_to_cart, null).get(0).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof VariantsChooserDialog);
        // Both a size and a colour are picked before confirming; the toast then names the variant
        // as "M / Blue".
        tap(chooser.getWindow().getDecorView(), "M");
        tap(chooser.getWindow().getDecorView(), "Blue");
        chooser.findViewById(R.id.btn_add_edited_item).performClick();
        // Once the last favourite moves to the cart, the empty-list text appears.
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("No favourites yet"), 5000));
        assertEquals("Oxford Shirt (M / Blue) added to your cart (1 in cart).", ShadowToast.getTextOfLatestToast());

        // The cart's favourites strip opens the profile's favourites, whose row opens the details.
        AccountJobsTest.tap(root, "shop_cart");
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Oxford Shirt"), 5000));
        assertFalse(Host.texts(menu).contains("Default Title"));
        // Product 102 is stored as a favourite while the menu is already running, so it shows only
        // once the strip's click reads the favourites again.
        wish("102");
        menu.findViewById(R.id.shopping_cart_faviorite_view).performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Linen Shirt"), 5000));
        views(root, R.id.layout_favorite_item, null).get(0).performClick();
        // The row's click starts ProductDetailsActivity with the product under the extra "TAG",
        // which carries id 102.
        Intent details = shadowOf(menu).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", ((Product) details.getSerializableExtra("TAG")).getId());
    }

    @Test
    public void anAddToCartWaitingOnTheFavouritesOutlivesItsScreen() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_profile");
        wish("101");
        // The controller is kept so the test can drive pause, resume, stop and destroy itself.
        ActivityController<MainMenuTypeThree> controller = Robolectric.buildActivity(MainMenuTypeThree.class).setup();
        MainMenuTypeThree menu = controller.get();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Oxford Shirt"), 10000));
        // On resume the favourites are asked for again; a tap meanwhile waits for that reply, and the screen goes first.
        controller.pause().resume();
        views(menu.getWindow().getDecorView(), R.id.btn_add_to_cart, null).get(0).performClick();
        // The fragment tagged "tab0" is the profile tab. Its flag shows the add-to-cart tap is
        // waiting rather than done.
        assertTrue(((ProfilePageFragment) menu.getFragmentManager().findFragmentByTag("tab0")).addToCartPending);
        // as on a device, unbinding does not call the connection's onServiceDisconnected
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        controller.pause().stop().destroy();
        // The screen is destroyed while that add-to-cart is still pending. The test passes if
        // idling afterwards throws nothing and the activity reports destroyed.
        Host.idle(1000);
        assertTrue(menu.isDestroyed());
    }

    @Test
    public void myAccountShowsAsTheStoreSays() throws Exception {
        JSONObject catalogue = Host.catalogue();
        // Setting this store flag makes My Account open as a web page inside the profile tab.
        catalogue.getJSONObject("shop").getJSONObject("flags").put("my_account_web_view", true);
        Host.storeInitReply(catalogue, "shop_profile");
        MainMenuTypeThree menu = open();
        menu.findViewById(R.id.txtView_My_Account).performClick();
        WebView page = menu.findViewById(R.id.profile_page_my_account_webview);
        assertTrue(page.isShown());
        // The loaded page is the terms page served from the built catalogue folder.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/target/catalogue/pages/terms.html"));
        assertFalse(menu.findViewById(R.id.layout_my_orders).isShown());
    }

    @Test
    public void noMyAccountHidesItsTab() throws Exception {
        JSONObject catalogue = Host.catalogue();
        // Turning the my_account flag off should remove the My Account entry altogether.
        catalogue.getJSONObject("shop").getJSONObject("flags").put("my_account", false);
        Host.storeInitReply(catalogue, "shop_profile");
        MainMenuTypeThree menu = open();
        // The test waits because the text may be present until the store reply has been applied.
        assertTrue(Host.idleUntil(() -> !Host.texts(menu).contains("My Account"), 5000));
        assertTrue(Host.texts(menu).contains("No favourites yet"));
    }

    /** Starts the main menu with these products as the favourites kept on the device. */
    private static MainMenuTypeThree open(String... productIds) {
        wish(productIds);
        MainMenuTypeThree menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        // With no ids, the test waits for the empty message. Otherwise it waits for "Travel Mug",
        // so callers passing ids must include product 108 or they fail after 10 seconds.
        String last = productIds.length == 0 ? "No favourites yet" : "Travel Mug";
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains(last), 10000));
        return menu;
    }

    /**
     * Each Favourite wraps a Product that carries only its id. The names and prices the tests read
     * come from elsewhere, not from these objects.
     */
    private static void wish(String... productIds) {
        ArrayList<Favourite> favourites = new ArrayList<Favourite>();
        for (String id : productIds) {
            Product product = new Product();
            product.setId(id);
            Favourite favourite = new Favourite();
            favourite.setProduct(product);
            favourites.add(favourite);
        }
        // No ids stores an empty list, which the menu shows as "No favourites yet".
        DataManager.getInstance(RuntimeEnvironment.getApplication()).setWishList(favourites);
    }
}
