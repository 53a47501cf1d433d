/*
 * Runs the order flow end to end under Robolectric on a shop started by CartJobsTest.startShop,
 * reusing that class's helpers to add lines, open the cart, log in and take the next launched
 * activity. webCheckout switches the catalogue's checkout mode to web before the store reply is
 * set, then places the order and waits until the container's WebView has a URL. The web tests then
 * drive its WebViewClient by hand, either with a callback URL or with an SSL error. The native
 * test follows the cart through login, the address list, the address form, confirmation, payment
 * options and deposit, taking each screen from next() after the tap that opens it. tearDown calls
 * Host.stop after every test, whether it passed or failed.
 */
package com.normevo.store59.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toolbar;

import com.normevo.store59.Host;
import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.activities.MainActivityContainer;
import com.normevo.store59.activities.MyAddressesActivity;
import com.normevo.store59.activities.PaymentOptionsActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import plobalapps.android.baselib.helpers.DataManager;

import static com.normevo.store59.cart.CartJobsTest.add;
import static com.normevo.store59.cart.CartJobsTest.cartIntent;
import static com.normevo.store59.cart.CartJobsTest.login;
import static com.normevo.store59.cart.CartJobsTest.next;
import static com.normevo.store59.cart.CartJobsTest.openCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Placing the order behind the licence check: the web checkout and the native one (login,
 * addresses, validation, confirmation, payment), each ending on the thank-you screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutJobsTest {

    @Before
    public void setUp() throws Exception {
        CartJobsTest.startShop();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Changes the checkout mode to web on the catalogue before storeInitReply takes it, then adds
     * a cart line, places the order and returns the started container once its WebView has been
     * given a URL.
     */
    private static Activity webCheckout() throws Exception {
        JSONObject catalogue = Host.catalogue();
        catalogue.getJSONObject("checkout").put("mode", "web");
        Host.storeInitReply(catalogue, "shop_cart");
        add("101", 3, 2);
        Activity cart = openCart(cartIntent());
        cart.findViewById(R.id.btn_place_order).performClick();
        // The short idle lets the click's work run before next() looks for the launched activity.
        Host.idle(500);
        Activity checkout = next();
        // A null URL means no load has been asked for yet; 3000 bounds the wait.
        assertTrue(Host.idleUntil(() -> url(checkout) != null, 3000));
        return checkout;
    }

    /**
     * Returns the last URL passed to the shadow WebView for loading, or null before any load; it
     * does not show that the page finished.
     */
    private static String url(Activity container) {
        return shadowOf((WebView) container.findViewById(R.id.webview_1_webview)).getLastLoadedUrl();
    }

    @Test
    public void webCheckoutOpensTheStoresPageAndItsCallbackEndsOnThankYou() throws Exception {
        Activity checkout = webCheckout();
        // The URL must carry a numeric order_id and the cart's amount of 58.00; the message is the
        // URL itself, so a mismatch shows what was loaded.
        assertTrue(url(checkout), url(checkout).matches("file:.*/pages/checkout\\.html\\?order_id=\\d+&amount=58\\.00"));
        WebView webView = checkout.findViewById(R.id.webview_1_webview);
        // a phone link opens the dialer, and the page does not try to load it itself
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4155550159"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(checkout).getNextStartedActivity().getAction());
        // The callback is made from the checkout URL by swapping the page name and appending
        // status=paid, so it keeps the same order_id and amount.
        String paid = url(checkout).replace("checkout.html", "thank_you.html") + "&status=paid";
        // The shadow WebView runs no page, so the client is called directly with the callback, and
        // the checkout activity must then be finishing.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, paid);
        assertTrue(checkout.isFinishing());

        Activity thanks = next();
        // The wait needs both conditions together, so the text alone cannot pass while the cart
        // lines remain.
        assertTrue(Host.idleUntil(() -> Host.texts(thanks).contains("Continue shopping")
                && DataManager.getInstance(thanks).getCartItems().isEmpty(), 3000));
        Host.png(thanks, "checkout-web-thank-you");
        // Keeps only the digits after order_id=; for example,
        // "...?order_id=1042&amount=58.00&status=paid" gives 1042, which must appear in the
        // message.
        String order = paid.replaceAll(".*order_id=(\\d+).*", "$1");
        assertTrue(Host.texts(thanks).containsAll(List.of("Thank You", "Your order " + order + " for $58.00 has been placed.")));
        // Back is blocked on this screen: onBackPressed leaves the activity running.
        thanks.onBackPressed();
        assertFalse(thanks.isFinishing());

        // Track order opens another container whose URL must end with the same order id.
        thanks.findViewById(R.id.thank_you_order_trackorder_button).performClick();
        Host.idle(500);
        Activity tracking = next();
        assertTrue(Host.idleUntil(() -> url(tracking) != null, 3000));
        assertTrue(url(tracking), url(tracking).endsWith("/pages/track.html?order_id=" + order));
        thanks.findViewById(R.id.ok_button).performClick();
        // The launch of the main menu is read from the application's shadow, and the thank-you
        // screen must be finishing after OK.
        assertEquals(MainMenuTypeThree.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void sslErrorOnTheCheckoutPageOffersOnlyBackToSafety() throws Exception {
        Activity checkout = webCheckout();
        WebView webView = checkout.findViewById(R.id.webview_1_webview);
        // A one-element array lets the anonymous handler record the cancel() call, because a
        // captured local must stay effectively final.
        boolean[] cancelled = {false};
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        // The dialog must hold exactly the error text and one button, so a second choice such as
        // proceeding would make the lists unequal.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of(checkout.getString(R.string.ssl_error), "Back to safety"),
                Host.texts(dialog.getWindow().getDecorView()));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(300);
        // Both must hold: the cancel reaches the handler, and the checkout closes.
        assertTrue(cancelled[0] && checkout.isFinishing());
    }

    @Test
    public void nativeCheckoutLogsInThenGoesFromAddressesToPaymentAndThankYou() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_cart");
        add("101", 3, 2);
        Activity cart = openCart(cartIntent());
        cart.findViewById(R.id.btn_place_order).performClick();
        Host.idle(500);
        // With no one logged in, placing the order first starts an activity for a result with
        // request code 201 and the isFromPlaceOrder flag set.
        ShadowActivity.IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(201, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("isFromPlaceOrder", false));
        login(cart, started);

        // After login, a second tap on place order starts request code 300.
        cart.findViewById(R.id.btn_place_order).performClick();
        Host.idle(500);
        assertEquals(300, shadowOf(cart).getNextStartedActivityForResult().requestCode);
        // The address screen is built from that started intent through a controller, not taken
        // with next(), so its lifecycle can be driven after the form closes.
        ActivityController<MyAddressesActivity> controller = Robolectric.buildActivity(MyAddressesActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MyAddressesActivity addresses = controller.get();
        assertTrue(Host.idleUntil(() -> Host.texts(addresses).contains("Jane Doe"), 3000));
        // a checkout screen has no cart shortcut, though the cart has lines
        assertFalse(((Toolbar) addresses.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).isVisible());

        addresses.findViewById(R.id.myaddresses_add_button).performClick();
        Activity form = next();
        Spinner country = form.findViewById(R.id.editaddressactivity_country_spinner);
        // The three spinners are driven in order: a touch starts the country list, and each count
        // is awaited before its selection, so no choice is made on a list that is still filling.
        country.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(Host.idleUntil(() -> country.getCount() == 3, 3000));
        country.setSelection(2);
        Spinner state = form.findViewById(R.id.editaddressactivity_state_spinner);
        assertTrue(Host.idleUntil(() -> state.getCount() == 2, 3000));
        assertEquals("Karnataka", state.getItemAtPosition(1));
        state.setSelection(1);
        Spinner city = form.findViewById(R.id.editaddressactivity_city_spinner);
        assertTrue(Host.idleUntil(() -> city.getCount() == 3, 3000));
        city.setSelection(1);
        ((EditText) form.findViewById(R.id.editaddressactivity_name_edittext)).setText("Jane Work");
        ((EditText) form.findViewById(R.id.editaddressactivity_mobile_edittext)).setText("9876543210");
        ((EditText) form.findViewById(R.id.editaddressactivity_address_edittext)).setText("5 MG Road");
        ((EditText) form.findViewById(R.id.editaddressactivity_pincode_edittext)).setText("560001");
        // Lets the text changes settle before submit reads the fields.
        Host.idle(300);
        form.findViewById(R.id.editaddressactivity_submit_button).performClick();
        assertTrue(Host.idleUntil(form::isFinishing, 3000));
        // Cycling the controller from pause to resume brings the address screen back to the front,
        // as returning from the form would, before the new address is looked for.
        controller.pause().stop().restart().start().resume();
        assertTrue(Host.idleUntil(() -> Host.texts(addresses).contains("Bengaluru - 560001"), 3000));

        ListView list = addresses.findViewById(R.id.myaddresses_listview);
        // Row 0 is the saved address; its edit view opens a form already filled with that address.
        list.getChildAt(0).findViewById(R.id.myaddresses_item_row_edit_view).performClick();
        assertTrue(Host.texts(next()).containsAll(List.of("Edit address", "Jane Doe", "1 Market Street", "California")));

        // Selecting row 0 before Proceed picks the saved address, which the confirmation shows
        // below as one text joined by line breaks.
        list.performItemClick(list.getChildAt(0), 0, 0);
        addresses.findViewById(R.id.myaddresses_proceed_button).performClick();
        assertTrue(Host.idleUntil(addresses::isFinishing, 3000));
        Activity confirmation = next();
        // Proceed to payment appears only after Confirm is tapped, so it is waited on.
        confirmation.findViewById(R.id.order_confirmation_confirm_button).performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(confirmation).contains("Proceed to payment"), 3000));
        assertTrue(Host.texts(confirmation).containsAll(List.of("Jane Doe\n1 Market Street\nSan Francisco - 94105"
                + "\nCalifornia, United States\nMobile: 4155550100", "Oxford Shirt", "x 2", "Total", "$58.00")));

        confirmation.findViewById(R.id.order_confirmation_proceed_button).performClick();
        Activity payment = next();
        assertTrue(Host.idleUntil(() -> Host.texts(payment).contains("Bank deposit"), 3000));
        ListView options = payment.findViewById(R.id.payment_options_listview);
        // Position 1 is the bank deposit option, whose instructions appear once it is selected.
        options.performItemClick(options.getChildAt(1), 1, 1);
        assertTrue(Host.texts(payment).contains("Bank transfer\nCheque deposit"));
        payment.findViewById(R.id.payment_options_proceed_button).performClick();
        // Proceeding asks for confirmation in an alert, and its positive button continues to the
        // deposit screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(800);
        Activity deposit = next();
        Host.png(deposit, "checkout-bank-deposit");
        // The message is the whole text list, so a failure shows what the deposit screen held.
        assertTrue(Host.texts(deposit).toString(), Host.texts(deposit).toString().contains("$58.00, Bank transfer: Transfer $58.00 to Store 59"));

        deposit.findViewById(R.id.bank_deposit_confirm_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(300);
        Activity thanks = next();
        // As in the web flow, the order message and the emptied cart are awaited together.
        assertTrue(Host.idleUntil(() -> Host.texts(thanks).toString().contains("for $58.00 has been placed.")
                && DataManager.getInstance(thanks).getCartItems().isEmpty(), 3000));
    }

    @Test
    public void aCartTheStoreFindsOutOfStockShowsTheUpdateDialog() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_cart");
        add("102", 1, 2);
        add("101", 3, 1);
        Activity cart = openCart(cartIntent());
        cart.findViewById(R.id.btn_place_order).performClick();
        Host.idle(500);
        login(cart, shadowOf(cart).getNextStartedActivityForResult());
        // Meanwhile another shopper takes one of the two Linen Shirts (L) in the store.
        Class<?> shop = Class.forName("ecommerce.plobalapps.shopify.common.ShopState");
        Field instance = shop.getDeclaredField("instance"), stock = shop.getDeclaredField("stock");
        instance.setAccessible(true);
        stock.setAccessible(true);
        ((Map<String, Integer>) stock.get(instance.get(null))).put("1022", 1);

        cart.findViewById(R.id.btn_place_order).performClick();
        Host.idle(500);
        // The address request is captured before next(), so that its intent can be handed back
        // with the address screen's result.
        ShadowActivity.IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();
        Activity addresses = next();
        ListView list = addresses.findViewById(R.id.myaddresses_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        addresses.findViewById(R.id.myaddresses_proceed_button).performClick();
        assertTrue(Host.idleUntil(addresses::isFinishing, 3000));
        // The cart acts only once its pending request gets a result, fed here by hand from the
        // finished address screen's result code and data.
        shadowOf(cart).receiveResult(started.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // Waits until a dialog names the product, then checks its exact lines: header, product,
        // the lowered-quantity message and OK.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Linen Shirt"), 3000));
        assertEquals(List.of("Some products in your cart changed:", "Linen Shirt",
                "Only 1 of Linen Shirt (L) left; the quantity is now 1.", "OK"),
                Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The cart then shows the item count it has after the quantity was lowered.
        assertTrue(Host.idleUntil(() -> Host.texts(cart).contains("Items (2)"), 3000));
    }

    @Test
    public void paymentProceedWithNothingChosenAsksToSelect() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_cart");
        // Opened directly, with no cart or address before it, the payment screen still lists its
        // options, and proceeding with none chosen only shows the select-payment toast.
        Activity payment = Robolectric.buildActivity(PaymentOptionsActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.texts(payment).contains("Cash on delivery"), 3000));
        payment.findViewById(R.id.payment_options_proceed_button).performClick();
        assertEquals(payment.getString(R.string.select_payment_mode), ShadowToast.getTextOfLatestToast());
    }
}
