/*
 * Drives the product details screen and the screens it leads to: the gallery, the variants
 * chooser, the size chart page and the cart. Each test stores an init reply built from
 * Host.catalogue, often after editing one flag or one product in that JSON, then starts
 * ProductDetailsActivity either from a home-list tap or through open, which wraps a banner model
 * into a product through the plugin dispatcher. show idles until the detail has loaded and the
 * Delivery text is shown, or until an alert dialog appears, so later reads see settled views. tap
 * and find locate a visible TextView by its exact text and click its nearest ancestor that has a
 * click listener.
 */
package com.normevo.store59.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.normevo.store59.Host;
import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.model.BannerModel;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.Favourite;
import plobalapps.android.baselib.model.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Product details behind the licence check: the screen started with the Intent its callers send,
 * driven by tapping its own views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailsJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** A product tapped in the home list is fetched (6) and shown; config 32 shows the shipping row. */
    @Test
    public void productFromTheHomeListIsFetchedAndShown() throws Exception {
        // With shop_home as the only stored feature, the menu built next shows the catalogue's
        // products on its home tab.
        Host.storeInitReply(Host.catalogue(), "shop_home");
        Activity menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Oxford Shirt"), 10000));
        tap(menu.getWindow().getDecorView(), "Oxford Shirt");
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The list hands over a product whose detail is not yet loaded, so the details screen has
        // to fetch it itself; show waits for that load.
        assertFalse(((Product) intent.getSerializableExtra("TAG")).isDetailLoaded());
        ProductDetailsActivity details = show(intent);

        List<String> texts = Host.texts(details);
        Host.png(details, "details-1");
        assertEquals("Oxford Shirt", ((TextView) details.findViewById(R.id.txt_product_title)).getText().toString());
        // The discount label follows from the two prices: (40 - 30) / 40 = 0.25, shown as 25% off.
        assertTrue(texts.toString(), texts.containsAll(List.of("$30.0", "$40.0", "25% off", "Shipping", "$5.0")));
        TextView mrp = details.findViewById(R.id.txt_price_mrp);
        // The list price is drawn struck through; masking the paint flags with
        // STRIKE_THRU_TEXT_FLAG gives a non-zero value only when that flag is set.
        assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The description is loaded into a WebView as data with a base URL, so the check reads the
        // data string the shadow recorded last.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.txt_description_value)).getLastLoadDataWithBaseURL().data
                .contains("Cotton oxford shirt"));
        // The image pager's adapter count is checked against the two images this catalogue product
        // carries.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewpager_product_images)).getAdapter().getCount());
    }

    /** A banner's product: a store whose config has no shipping charge hides the shipping row. */
    @Test
    public void storeConfigWithoutShippingChargeHidesTheShippingRow() throws Exception {
        JSONObject catalogue = Host.catalogue();
        // Setting shipping_charge to false in the stored flags, before the reply is stored, is the
        // only change from the first test, and it is what hides the shipping row below.
        catalogue.getJSONObject("shop").getJSONObject("flags").put("shipping_charge", false);
        Host.storeInitReply(catalogue, "shop_home");
        ProductDetailsActivity details = open("107", "Stoneware Mug");

        // The same discount rule as before: (12 - 9) / 12 = 0.25, shown as 25% off.
        assertTrue(Host.texts(details).containsAll(List.of("Stoneware Mug", "$9.0", "$12.0", "25% off")));
        assertEquals(View.GONE, details.findViewById(R.id.shipping_charges_product_details_relative_layout).getVisibility());
    }

    /** Pager and indicator; the tapped image opens the gallery there, with arrows and close. */
    @Test
    public void tappedImageOpensTheFullScreenGalleryAtThatImage() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_home");
        ProductDetailsActivity details = open("101", "Oxford Shirt");
        ViewPager pager = details.findViewById(R.id.viewpager_product_images);
        // The indicator row is expected to be visible for this two-image product.
        assertEquals(View.VISIBLE, details.findViewById(R.id.linearlayout_indicator).getVisibility());

        // The pager is moved to the second image first; findViewWithTag matches tags with equals,
        // so the boxed Integer 1 finds the page tagged with that index.
        pager.setCurrentItem(1);
        Host.idle(100);
        pager.findViewWithTag(Integer.valueOf(1)).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The gallery intent carries the tapped index in the position extra; -1 is only the
        // default returned when that extra is missing.
        assertEquals(1, intent.getIntExtra("position", -1));
        ProductFullScreenActivity gallery = Robolectric.buildActivity(ProductFullScreenActivity.class, intent).setup().get();
        Host.idle(500);
        Host.png(gallery, "details-gallery");
        ViewPager galleryPager = gallery.findViewById(R.id.product_fullscreen_pager);
        assertEquals(1, galleryPager.getCurrentItem());
        // Opened on the last of two images, the gallery hides the right arrow; stepping left to
        // image 0 then hides the left arrow and shows the right one.
        assertEquals(View.GONE, gallery.rightArrow.getVisibility());

        gallery.leftArrow.performClick();
        Host.idle(300);
        assertEquals(0, galleryPager.getCurrentItem());
        assertEquals(View.GONE, gallery.leftArrow.getVisibility());
        assertEquals(View.VISIBLE, gallery.rightArrow.getVisibility());
        gallery.rightArrow.performClick();
        Host.idle(300);
        assertEquals(1, galleryPager.getCurrentItem());
        gallery.findViewById(R.id.product_fullscreen_pager_close).performClick();
        // The close button finishes the gallery activity rather than only hiding its pager.
        assertTrue(gallery.isFinishing());

        // opened on the first image: nothing to go back to
        pager.setCurrentItem(0);
        Host.idle(100);
        pager.findViewWithTag(Integer.valueOf(0)).performClick();
        // This intent is the next started one recorded for the details screen, so the first
        // gallery intent had to be taken from the shadow already.
        ProductFullScreenActivity first = Robolectric.buildActivity(ProductFullScreenActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        Host.idle(300);
        assertEquals(View.GONE, first.leftArrow.getVisibility());
        assertEquals(View.VISIBLE, first.rightArrow.getVisibility());
    }

    /** Each chosen value selects the matching variant; an out-of-stock one can't be added. */
    @Test
    public void chosenOptionsSelectTheVariantWithItsPriceAndStock() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_home");
        ProductDetailsActivity details = open("101", "Oxford Shirt");
        TextView add = details.findViewById(R.id.btn_add_to_cart);

        // With only a size chosen, no variant is selected yet: selectedIndex stays -1 and the
        // discounted price stays hidden.
        tap(details.getWindow().getDecorView(), "M");
        assertEquals(-1, details.selectedIndex);
        assertEquals(View.GONE, details.findViewById(R.id.txt_price_discounted).getVisibility());
        tap(details.getWindow().getDecorView(), "White");
        // M with White selects variant 1012, which is out of stock, so the add button is disabled
        // and relabelled.
        assertEquals("1012", details.variant.getId());
        assertFalse(add.isEnabled());
        assertEquals("OUT OF STOCK", add.getText().toString());

        tap(details.getWindow().getDecorView(), "Blue");
        assertEquals("1014", details.variant.getId());
        assertTrue(add.isEnabled());
        // M with Blue selects variant 1014: its price of 32 against 40 gives (40 - 32) / 40 = 0.2,
        // shown as 20% off, and the button reads ADD TO CART again.
        assertTrue(Host.texts(details).containsAll(List.of("$32.0", "$40.0", "20% off", "ADD TO CART")));
    }

    /** In a store with dependent options off, the chosen values still select their variant. */
    @Test
    public void withoutDependentOptionsChosenValuesStillSelectTheVariant() throws Exception {
        JSONObject catalogue = Host.catalogue();
        // Only dependent_options is switched off here; shop_profile as the stored feature gives
        // the menu that later shows the wish-listed favourite with its $30.0 price.
        catalogue.getJSONObject("shop").getJSONObject("flags").put("dependent_options", false);
        Host.storeInitReply(catalogue, "shop_profile");
        ProductDetailsActivity details = open("101", "Oxford Shirt");
        tap(details.getWindow().getDecorView(), "M");
        tap(details.getWindow().getDecorView(), "Blue");
        assertEquals("1014", details.variant.getId());
        assertTrue(Host.texts(details).containsAll(List.of("$32.0", "$40.0", "20% off", "ADD TO CART")));

        Favourite favourite = new Favourite();
        // The favourite wraps the product the details screen has already loaded, and it is stored
        // before the menu is built so the menu can read it.
        favourite.setProduct(details.product);
        DataManager.getInstance(details).setWishList(new ArrayList<Favourite>(List.of(favourite)));
        Activity menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("$30.0"), 10000));
        tap(menu.getWindow().getDecorView(), "ADD TO CART");
        // The ADD TO CART tap on the menu opens the chooser as the latest dialog; choosing M and
        // Blue in it must select the same variant 1014.
        Dialog chooser = ShadowDialog.getLatestDialog();
        tap(chooser.getWindow().getDecorView(), "M");
        tap(chooser.getWindow().getDecorView(), "Blue");
        chooser.findViewById(R.id.btn_add_edited_item).performClick();
        // The cart write is awaited rather than read at once, since it completes only after
        // idling.
        assertTrue(Host.idleUntil(() -> DataManager.getInstance(menu).getCartItems().size() == 1, 5000));
        assertEquals("1014", ((CartItem) DataManager.getInstance(menu).getCartItems().get(0)).getVariantId());
    }

    /** A missing option is asked for; with all chosen, the confirmed quantity goes to the cart (9). */
    @Test
    public void addToCartAsksForAMissingOptionThenAddsTheChosenVariant() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_home");
        ProductDetailsActivity details = open("101", "Oxford Shirt");

        // With only M chosen, adding shows a toast that names the missing option instead of adding
        // anything.
        tap(details.getWindow().getDecorView(), "M");
        details.findViewById(R.id.btn_add_to_cart).performClick();
        assertEquals("Please Select Colour", ShadowToast.getTextOfLatestToast());
        tap(details.getWindow().getDecorView(), "Blue");
        details.findViewById(R.id.btn_add_to_cart).performClick();
        // Once both options are chosen the add button opens a confirm dialog, whose message lists
        // each option and its value on its own line.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Size : M\nColour : Blue"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The cart count is awaited before the toast and badge are read; the extra idle gives the
        // toast time to appear after the item is stored.
        assertTrue(Host.idleUntil(() -> DataManager.getInstance(details).getCartItems().size() == 1, 5000));
        Host.idle(200);
        assertEquals("Oxford Shirt (M / Blue) added to your cart (1 in cart).", ShadowToast.getTextOfLatestToast());
        assertEquals("1014", ((CartItem) DataManager.getInstance(details).getCartItems().get(0)).getVariantId());
        // The cart badge in the details screen's menu shows the new count of 1.
        assertEquals("1", ((TextView) details.findViewById(R.id.cart_custom_menu_textView)).getText().toString());
    }

    /** A favourite's add-to-cart opens the variants chooser, which asks for a missing option, then adds. */
    @Test
    public void variantsChooserFromAFavouriteAsksThenAdds() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_profile");
        Favourite favourite = new Favourite();
        // The favourite's product is built straight from a banner through the dispatcher, so it
        // carries only an id and a title when the chooser opens.
        favourite.setProduct(PluginDispatcher.getInstance(RuntimeEnvironment.getApplication()).fromEntry(banner("101", "Oxford Shirt")));
        DataManager.getInstance(RuntimeEnvironment.getApplication()).setWishList(new ArrayList<Favourite>(List.of(favourite)));
        Activity menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("$30.0"), 10000));

        tap(menu.getWindow().getDecorView(), "ADD TO CART");
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The dialog is checked by its simple class name only.
        assertEquals("VariantsChooserDialog", chooser.getClass().getSimpleName());
        tap(chooser.getWindow().getDecorView(), "M");
        chooser.findViewById(R.id.btn_add_edited_item).performClick();
        assertEquals("Please Select Colour", ShadowToast.getTextOfLatestToast());
        tap(chooser.getWindow().getDecorView(), "Blue");
        chooser.findViewById(R.id.btn_add_edited_item).performClick();

        assertTrue(Host.idleUntil(() -> DataManager.getInstance(menu).getCartItems().size() == 1, 5000));
        // A successful add also dismisses the chooser.
        assertFalse(chooser.isShowing());
        assertEquals("1014", ((CartItem) DataManager.getInstance(menu).getCartItems().get(0)).getVariantId());
    }

    /** Wishlist toggle (10), share, and the size chart in the titled web view, which closes. */
    @Test
    public void wishlistToggleShareAndSizeChart() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_home");
        ProductDetailsActivity details = open("101", "Oxford Shirt");

        // The top heart adds and the bottom heart removes, so both views act on the same wishlist
        // state that inWishlist reflects.
        details.findViewById(R.id.img_wishlist).performClick();
        assertEquals("Adding to wishlist…", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.idleUntil(() -> details.inWishlist, 5000));
        // Index 0, because the product is the only wishlist entry at this point.
        assertEquals(0, DataManager.getInstance(details).getWishlistIndex(details.product));
        details.findViewById(R.id.img_bottom_wishlist).performClick();
        assertEquals("Removing from wishlist…", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.idleUntil(() -> !details.inWishlist, 5000));

        details.findViewById(R.id.img_share).performClick();
        // Sharing starts a chooser; the actual send intent is the chooser's EXTRA_INTENT, and its
        // text ends with the sentence and the product's link.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "I think you will like the Oxford Shirt.\n\nhttps://store59.example/products/101"));

        // The size chart link starts WebViewTitleActivity, titled with the product name and
        // loading a page whose URL ends in pages/size_chart.html.
        details.findViewById(R.id.product_details_size_char_tv).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        WebViewTitleActivity page = Robolectric.buildActivity(WebViewTitleActivity.class, intent).setup().get();
        assertTrue(Host.texts(page).contains("Oxford Shirt"));
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("pages/size_chart.html"));
        page.findViewById(R.id.webview_close_iv).performClick();
        assertTrue(page.isFinishing());
    }

    /** A product the store can't load shows the retry dialog; Try Again fetches it. */
    @Test
    public void productTheStoreCannotLoadIsFetchedOnTryAgain() throws Exception {
        JSONObject reply = Host.storeInitReply(Host.catalogue(), "shop_home");
        // The catalogue path is read from the stored reply, so moving that file away makes this
        // product's fetch fail.
        Path catalogue = Paths.get(reply.getJSONObject("app").getJSONObject("dependency_json")
                .getJSONObject("ecomm").getString("catalogue"));
        // The moved file keeps its name plus a suffix, so it can be moved back to the exact path
        // before the retry.
        Path away = Paths.get(catalogue + ".away");
        Files.move(catalogue, away);
        ProductDetailsActivity details = open("110", "Velvet Cushion");
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        // A failed fetch leaves the product unloaded and shows the retry dialog; show stops
        // waiting as soon as that alert dialog appears.
        assertEquals("Could not load the product.", shadowOf(retry).getMessage().toString());
        assertFalse(details.product.isDetailLoaded());

        // The file must be back in place before Try Again, otherwise the repeated fetch fails the
        // same way.
        Files.move(away, catalogue);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> details.product.isDetailLoaded(), 5000));
        Host.idle(200);
        assertTrue(Host.texts(details).containsAll(List.of("Velvet Cushion", "$25.0", "$30.0")));
    }

    /** A variant with no special price (zero or less) shows its price, and the cart charges it. */
    @Test
    public void variantWithoutSpecialPriceShowsAndChargesItsPrice() throws Exception {
        JSONObject catalogue = Host.catalogue();
        // The first variant of this catalogue entry gets a special price of -1, which the screen
        // should treat as having no special price and so show the plain price.
        catalogue.getJSONArray("products").getJSONObject(7).getJSONArray("variants").getJSONObject(0)
                .put("special_price", -1);
        Host.storeInitReply(catalogue, "shop_home");
        ProductDetailsActivity details = open("108", "Travel Mug");
        // Without a special price, the variant's own price of 15 is the one shown.
        assertTrue(Host.texts(details).contains("$15.0"));

        details.findViewById(R.id.btn_add_to_cart).performClick();
        // The badge reaching 1 confirms the add; the button adds directly here without asking for
        // options.
        assertTrue(Host.idleUntil(() -> "1".equals(
                ((TextView) details.findViewById(R.id.cart_custom_menu_textView)).getText().toString()), 5000));
        // The Cart text starts the cart container, whose list shows the charged price with two
        // decimals, $15.00, where the details screen shows $15.0.
        tap(details.getWindow().getDecorView(), "Cart");
        Activity cart = Robolectric.buildActivity(MainActivityContainer.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertTrue(Host.idleUntil(() -> Host.texts(cart).contains("Travel Mug"), 8000));
        Host.png(cart, "details-cart");
        assertTrue(Host.texts(cart).toString(), Host.texts(cart).contains("$15.00"));
    }

    /** Starts the details screen as a product banner does (the dispatcher's product from the banner). */
    private ProductDetailsActivity open(String id, String title) throws Exception {
        // The product comes from the dispatcher's fromEntry on a banner holding only an id and a
        // title, so the details screen must fetch the rest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra("TAG", PluginDispatcher.getInstance(RuntimeEnvironment.getApplication()).fromEntry(banner(id, title)));
        intent.putExtra("ID", 0);
        return show(intent);
    }

    private static BannerModel banner(String id, String title) {
        BannerModel banner = new BannerModel();
        banner.setId(id);
        banner.setTitle(title);
        return banner;
    }

    private static ProductDetailsActivity show(Intent intent) {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // The wait ends on either a loaded product showing Delivery or any AlertDialog, such as
        // the retry prompt; the result is not checked here, so each test's own assertions judge
        // the outcome.
        Host.idleUntil(() -> details.product.isDetailLoaded() && Host.texts(details).contains("Delivery")
                || ShadowDialog.getLatestDialog() instanceof AlertDialog, 8000);
        // The short extra idle lets work queued after the load run before tests read the views.
        Host.idle(200);
        return details;
    }

    /** Taps the shown text's nearest clickable view, as a finger would. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // The matched TextView may have no listener itself, so the loop climbs the parents to the
        // first view that has one and clicks that.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
        Host.idle(150);
    }

    private static View find(View view, String text) {
        // Only shown TextViews whose whole text equals the target match; the search is depth-first
        // and returns the first match in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
