/*
 * Tests the shopping cart. Items are put into ShopifyService's cart through a Messenger, and the
 * cart opens inside MainActivityContainer from the toolbar icons or the main menu's tab. Rows
 * change quantity or are removed after a confirmation, a coupon first needs a login, and
 * CartPage's total adds or subtracts each price row. The static service Messenger is shared by the
 * helpers and reset in startShop, so each test binds on its first send.
 */
package com.normevo.store59.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.normevo.store59.Host;
import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.activities.LoginActivity;
import com.normevo.store59.activities.MainActivityContainer;
import com.normevo.store59.activities.ProductActivity;
import com.normevo.store59.activities.ProductDetailsActivity;
import com.normevo.store59.services.ShopifyService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.PriceDetail;
import plobalapps.android.baselib.model.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart's jobs behind the licence check: opening it, changing and removing rows, the coupon, and
 * the total its price rows add up to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartJobsTest {

    /**
     * Set by the ServiceConnection when it binds and reused for later sends; null means this test
     * has not bound yet.
     */
    private static Messenger service;

    @Before
    public void setUp() throws Exception {
        startShop();
    }

    /** A fresh process: the service of an earlier test is gone with it. */
    static void startShop() throws Exception {
        Host.start();
        // Without this reset, send would skip binding and post to the previous test's service.
        service = null;
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Sends a request to the bound service as a screen would, with no reply wanted. */
    static void send(int what, Bundle data) {
        Context app = RuntimeEnvironment.getApplication();
        // Binding happens only on the first send; the wait of up to 3000 ms covers the connection
        // callback.
        if (service == null)
            app.bindService(new Intent(app, ShopifyService.class), new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    service = new Messenger(binder);
                }

                public void onServiceDisconnected(ComponentName name) {
                }
            }, 0);
        assertTrue(Host.idleUntil(() -> service != null, 3000));
        Message message = Message.obtain(null, what);
        message.setData(data);
        try {
            // A failed send becomes an AssertionError, so the test fails at this call.
            service.send(message);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // No reply is awaited, so a fixed 200 ms idle gives the service time to handle the
        // request.
        Host.idle(200);
    }

    /** Puts quantity units of a product's variant in the store's cart, as an earlier visit would have. */
    static void add(String productId, int variantIndex, int quantity) {
        // Only the product id, variant index and quantity are set on the item sent.
        Product product = new Product();
        product.setId(productId);
        CartItem item = new CartItem();
        item.setProduct(product);
        item.setVariantIndex(variantIndex);
        item.setQuantity(quantity);
        Bundle data = new Bundle();
        data.putString("TAG", "add");
        data.putSerializable("cart_item", item);
        // What 9 with TAG "add" and the item under "cart_item" is the add request; e.g. add("101",
        // 3, 2) puts two of variant 3 of product 101 in the cart.
        send(9, data);
    }

    /** The cart in its container, started with the Intent the cart icons send. */
    static Activity openCart(Intent intent) {
        // Waits up to 8000 ms for the title and either the place-order button or the empty text,
        // so the cart counts as loaded whether or not it has rows.
        Activity cart = Robolectric.buildActivity(MainActivityContainer.class, intent).setup().get();
        assertTrue(Host.idleUntil(() -> Host.texts(cart).contains("Shopping Cart")
                && (Host.texts(cart).contains("Place order") || Host.texts(cart).contains("Your cart is empty")), 8000));
        Host.idle(300);
        return cart;
    }

    static Intent cartIntent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // feature_details is a JSON string that names the cart title and container id "2"; the
        // test compares it with what the details screen's icon sends.
        return new Intent(app, MainActivityContainer.class).putExtra("feature_details", new JSONObject()
                .put("feature_name", app.getString(R.string.title_shopping_cart)).put("container_id", "2").toString());
    }

    /** The next activity the app started, built with its Intent. */
    static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity returns null when nothing started, and the message makes that
        // failure readable.
        assertTrue("nothing started", intent != null);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Host.idle(800);
        return activity;
    }

    /** Logs Jane in on the login screen the cart started for a result, and hands the result back. */
    static void login(Activity cart, ShadowActivity.IntentForResult started) {
        // The login Intent is taken off the application's queue so a later next does not build it
        // again; started already holds it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        ((EditText) login.findViewById(R.id.edittext_login_email)).setText("jane@store59.example");
        ((EditText) login.findViewById(R.id.edittext_login_password)).setText("secret59");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.idleUntil(login::isFinishing, 5000));
        // The result is handed back by hand, and the 1000 ms idle lets the cart act on it, here by
        // applying the coupon.
        shadowOf(cart).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Host.idle(1000);
    }

    /** Taps the cart icon of a screen's toolbar. */
    static void tapCartIcon(Activity activity) {
        // The icon's text view may have no listener itself, so the loop climbs to the first parent
        // that has one, as a user's tap would reach.
        View view = activity.findViewById(R.id.cart_custom_menu_textView);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
    }

    /**
     * position counts the rows in layout order, starting at 0 for the first item.
     */
    static View row(Activity cart, int position) {
        return ((ViewGroup) cart.findViewById(R.id.layout_shopping_cart_items)).getChildAt(position);
    }

    @Test
    public void cartOpensFromTheIconsAndTheTabWithItsRowsPricesAndTotal() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_home", "shop_cart");
        Activity list = Robolectric.buildActivity(ProductActivity.class).setup().get();
        // Nothing has been added yet, so the icon opens an empty cart with no place-order button.
        tapCartIcon(list);
        Activity empty = next();
        assertTrue(Host.idleUntil(() -> Host.texts(empty).contains("Your cart is empty"), 5000));
        assertFalse(Host.texts(empty).contains("Place order"));

        // Two of product 101 variant 3 at $29.00 each and one of product 107 at $9.00 give Items
        // (3) and $58.00 + $9.00 = $67.00. Shipping is Free, so the Total is also $67.00.
        add("101", 3, 2);
        add("107", 0, 1);
        Activity menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        Host.idle(500);
        ((ViewGroup) menu.findViewById(R.id.main_menu_tabs)).getChildAt(1).performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Free"), 5000));
        Host.png(menu, "cart-tab");
        assertEquals(List.of("Items (3)", "Total: $67.00", "Place order", "Oxford Shirt", "M / Blue", "$58.00", "-", "2",
                "+", "Remove", "Stoneware Mug", "Blue", "$9.00", "-", "1", "+", "Remove", "Apply", "Subtotal", "$67.00",
                "Shipping Charges", "Free", "Total", "$67.00"), Host.texts(menu).subList(1, 25));

        // The details screen's icon must start the cart with the same feature_details that
        // cartIntent builds.
        Intent details = new Intent(menu, ProductDetailsActivity.class);
        Product product = new Product();
        product.setId("101");
        details.putExtra("TAG", product);
        tapCartIcon(Robolectric.buildActivity(ProductDetailsActivity.class, details).setup().get());
        Activity cart = next();
        assertEquals(cartIntent().getStringExtra("feature_details"), cart.getIntent().getStringExtra("feature_details"));
        assertTrue(Host.idleUntil(() -> Host.texts(cart).containsAll(List.of("Shopping Cart", "Items (3)", "Oxford Shirt")), 5000));
    }

    @Test
    public void quantityChangesAndConfirmedRemovalRedrawRowsAndTotals() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_cart");
        add("101", 3, 2);
        add("107", 0, 1);
        Activity cart = openCart(cartIntent());
        // One more shirt gives 3 × $29.00 = $87.00, Items (4), and a total of $87.00 + $9.00 =
        // $96.00.
        row(cart, 0).findViewById(R.id.cart_item_plus_textview).performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(cart).contains("Items (4)"), 3000));
        assertTrue(Host.texts(cart).containsAll(List.of("$87.00", "3", "Total: $96.00")));

        // Remove asks first, and the negative button keeps the row.
        row(cart, 1).findViewById(R.id.cart_item_remove_textview).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(cart.getString(R.string.should_remove_item_cart), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(500);
        assertTrue(Host.texts(cart).contains("Stoneware Mug"));

        // Confirming removes the mug: Items drops from 4 to 3, and the total falls to $87.00.
        row(cart, 1).findViewById(R.id.cart_item_remove_textview).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(cart).contains("Items (3)"), 3000));
        assertFalse(Host.texts(cart).contains("Stoneware Mug"));
        assertTrue(Host.texts(cart).containsAll(List.of("Total: $87.00", "Subtotal")));
    }

    @Test
    public void couponAsksForLoginThenAppliesAndShowsTheStoresAnswers() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_cart");
        add("101", 3, 2);
        add("107", 0, 1);
        Activity cart = openCart(cartIntent());
        EditText code = cart.findViewById(R.id.shopping_apply_coupon_et);
        View apply = cart.findViewById(R.id.shopping_apply_coupon_tv);
        // With the code field empty, apply starts nothing.
        apply.performClick();
        Host.idle(500);
        assertNull(shadowOf(cart).getNextStartedActivityForResult());

        // With a code but no login, apply starts LoginActivity for a result with request code 303,
        // and the cart applies the code after the login.
        code.setText("save10");
        apply.performClick();
        Host.idle(500);
        ShadowActivity.IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(303, started.requestCode);
        login(cart, started);
        assertTrue(Host.idleUntil(() -> Host.texts(cart).contains("Discount"), 3000));
        Host.png(cart, "cart-coupon");
        // The code shows in capitals. The saving is a tenth of $67.00, which is $6.70, leaving
        // $67.00 − $6.70 = $60.30. The first argument prints the texts if the check fails.
        assertTrue(Host.texts(cart).toString(), Host.texts(cart).containsAll(List.of("Coupon applied", "SAVE10",
                "Coupon SAVE10 applied: you save $6.70.", "$6.70", "Total: $60.30")));

        CheckBox applied = cart.findViewById(R.id.shopping_cart_applied_coupon_code_chkbox);
        assertTrue(applied.isChecked());
        // Unticking the applied coupon hides its view and shows the entry view again.
        applied.performClick();
        assertEquals(View.GONE, cart.findViewById(R.id.shopping_cart_applied_coupon_view).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.shopping_cart_enter_coupon_view).getVisibility());

        // An unknown code shows the refusal both on screen and as a toast, and the total stays at
        // $67.00 with no discount.
        code.setText("BOGUS");
        apply.performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(cart).contains("The coupon BOGUS is not valid."), 3000));
        assertEquals("The coupon BOGUS is not valid.", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(cart).contains("Total: $67.00"));
    }

    @Test
    public void totalAddsTheRowsFlaggedAsAdditionsAndSubtractsTheOthers() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_cart");
        add("107", 0, 1);
        MainActivityContainer cart = (MainActivityContainer) openCart(cartIntent());
        // The page is the fragment in container_frame, and its handler is fed a reply directly.
        CartPage page = (CartPage) cart.getFragmentManager().findFragmentById(R.id.container_frame);
        ArrayList<PriceDetail> rows = new ArrayList<PriceDetail>();
        // Each row gives a title, an amount, and whether the amount is added.
        for (Object[] row : new Object[][]{{"Subtotal", 100f, true}, {"Discount", 20f, false}, {"Shipping Charges", 5f, true}}) {
            PriceDetail detail = new PriceDetail();
            detail.setTitle((String) row[0]);
            detail.setAmount((Float) row[1]);
            detail.setAddition((Boolean) row[2]);
            rows.add(detail);
        }
        // A reply with what 27, REQUEST_STATUS true and TAG "list" carries the price rows under
        // "list", in the form handleCartFetch reads.
        Message reply = Message.obtain(null, 27);
        reply.getData().putBoolean("REQUEST_STATUS", true);
        reply.getData().putString("TAG", "list");
        reply.getData().putSerializable("list", rows);
        page.handleCartFetch(reply);
        // $100.00 and $5.00 are added and $20.00 is subtracted, giving $85.00; each row's amount
        // shows without a sign, including the discount's $20.00.
        assertTrue(Host.texts(cart).containsAll(List.of("Total: $85.00", "$100.00", "$20.00", "$5.00")));
    }
}
