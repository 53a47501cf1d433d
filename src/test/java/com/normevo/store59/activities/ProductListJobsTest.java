/*
 * Drives ProductActivity, the product list of a category, together with both filter screens. open
 * stores a shop_home reply and waits until products and sort types have loaded; cells walks the
 * view tree for views tagged with a grid or list view holder, titles reads the titles from the
 * activity's product list, and hearted compares the first cell's wish icon bitmap with the hover
 * icon. FilterActivity2 is opened from the list's filter bar through the parcelled next intent,
 * and its result is handed back to the list's onActivityResult as a parcelled copy, so extras
 * cross the same parcel boundary as on a device.
 */
package com.normevo.store59.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.normevo.store59.Host;
import com.normevo.store59.R;
import com.normevo.store59.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A category's product list: grid and list, paging, sort, filter through the filter screen, the
 * wishlist heart, share, details and the cart badge; and the tabbed filter screen on its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductListJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** The list of a category (Clothing, "1": six products, four a page), as a tile opens it. */
    private static ProductActivity open(String id, String title) throws Exception {
        // The reply is stored on each open, so a second open in the same test stores it again
        // before building a fresh activity.
        Host.storeInitReply(Host.catalogue(), "shop_home");
        ProductActivity list = Robolectric.buildActivity(ProductActivity.class, intent(id, title)).setup().get();
        // Both lists must be non-empty: a test that opens the sort dialog needs the sort types as
        // well as the first page of products.
        assertTrue(Host.idleUntil(() -> list.productList.size() > 0 && list.sortTypes.size() > 0, 10000));
        return list;
    }

    private static Intent intent(String id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra("ID", id).putExtra("title", title);
    }

    private static List<String> titles(ProductActivity list) {
        List<String> titles = new ArrayList<String>();
        for (Product product : list.productList)
            titles.add(product.getTitle());
        return titles;
    }

    /** The product cells (grid or list rows) of the screen, in order. */
    private static List<View> cells(View view, List<View> cells) {
        // The walk stops descending at a cell, so views inside a cell are never counted twice;
        // cells come out in child order, which is screen order.
        if (view.getTag() instanceof GridItemViewHolder || view.getTag() instanceof ListItemViewHolder)
            cells.add(view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                cells(((ViewGroup) view).getChildAt(i), cells);
        return cells;
    }

    private static boolean hearted(ProductActivity list) {
        ImageView heart = (ImageView) cells(list.productRecyclerView, new ArrayList<View>()).get(0)
                .findViewById(R.id.imageview_wish_icon);
        // sameAs compares pixels, so the check holds only when the icon is a BitmapDrawable whose
        // bitmap equals like_icon_hover decoded from resources.
        return ((BitmapDrawable) heart.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(list.getResources(), R.drawable.like_icon_hover));
    }

    @Test
    public void theGridPagesToTheEndAndTogglesToAList() throws Exception {
        ProductActivity list = open("1", "Clothing");
        assertEquals("Clothing", list.getTitle().toString());
        // Only four cells at first, because the six products arrive four to a page.
        assertEquals(4, cells(list.productRecyclerView, new ArrayList<View>()).size());
        // Up to four scrolls, stopping once the end footer is shown; with six products, one more
        // page of two completes the list.
        for (int i = 0; i < 4 && !list.footerEndText.isShown(); i++)
            Screens.scrollToEnd(list.productRecyclerView);
        assertEquals(List.of("Oxford Shirt", "Linen Shirt", "Flannel Shirt", "Plain T-Shirt", "Striped T-Shirt",
                "Graphic T-Shirt"), titles(list));
        assertEquals("No more products", list.footerEndText.getText().toString());

        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        // The grid/list action toggles the layout and retitles itself to grid_view, so the same
        // action performed again goes back to the grid.
        toolbar.getMenu().performIdentifierAction(R.id.action_product_grid_list_view, 0);
        Host.idle(300);
        Host.png(list, "product-list-rows");
        List<View> rows = cells(list.productRecyclerView, new ArrayList<View>());
        // In list mode all six rows are laid out at once.
        assertEquals(6, rows.size());
        assertTrue(rows.get(0).getTag() instanceof ListItemViewHolder);
        assertEquals("grid_view", toolbar.getMenu().findItem(R.id.action_product_grid_list_view).getTitle().toString());
        toolbar.getMenu().performIdentifierAction(R.id.action_product_grid_list_view, 0);
        Host.idle(300);
        assertTrue(cells(list.productRecyclerView, new ArrayList<View>()).get(0).getTag() instanceof GridItemViewHolder);
    }

    @Test
    public void theSortDialogListsTheStoresTypesAndAPickReordersAndMarksTheBar() throws Exception {
        // Shirts, category 11, holds the three shirts the sort below reorders.
        ProductActivity list = open("11", "Shirts");
        TextView sortText = (TextView) list.findViewById(R.id.textView_sort);
        // The sort label's colour before any choice is kept, to prove the bar changes colour after
        // a pick.
        int grey = sortText.getCurrentTextColor();
        list.findViewById(R.id.linear_layout_sort).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Host.png(list, "product-sort");
        ListView types = dialog.getListView();
        // The dialog lists the store's five sort types, with Price: Low to High first.
        assertEquals(5, types.getCount());
        assertEquals("Price: Low to High", types.getAdapter().getItem(0).toString());

        // Picking the first type reloads the list; waiting on Flannel Shirt coming first shows the
        // reload has arrived.
        shadowOf(types).performItemClick(0);
        assertTrue(Host.idleUntil(() -> titles(list).get(0).equals("Flannel Shirt"), 5000));
        assertEquals(List.of("Flannel Shirt", "Oxford Shirt", "Linen Shirt"), titles(list));
        assertFalse(dialog.isShowing());
        assertEquals(list.getResources().getColor(R.color.blackish_green), sortText.getCurrentTextColor());
        assertTrue(grey != sortText.getCurrentTextColor());
        // The drawn cells follow the new order too, not only the activity's product list.
        assertTrue(Host.texts(list.productRecyclerView).indexOf("Flannel Shirt") < Host.texts(list.productRecyclerView).indexOf("Linen Shirt"));
    }

    /** Opens the filter screen from the list's filter bar, as Android starts it. */
    private static FilterActivity2 openFilter(ProductActivity list) {
        // The filter bar starts FilterActivity2; Screens.next parcels that intent before the
        // activity is built from it.
        list.findViewById(R.id.linear_layout_filter).performClick();
        FilterActivity2 filter = Robolectric.buildActivity(FilterActivity2.class, Screens.next()).setup().get();
        Host.idle(200);
        return filter;
    }

    private static void tick(FilterActivity2 filter, String category, String value) {
        // A category row is tapped first so the values list shows that category's values, then the
        // value row is clicked to tick it.
        Screens.tap(filter.categoryListView, Screens.row(filter.categoryListView, category));
        Screens.row(filter.valuesListView, value).performClick();
    }

    /** The filter screen's result reaches the list as Android hands it back. */
    private static void finish(ProductActivity list, FilterActivity2 filter) {
        assertTrue(filter.isFinishing());
        // The request code 100 is passed to the list as given, and the result intent is parcelled
        // first; the idle lets the list reload with the new filter.
        list.onActivityResult(100, shadowOf(filter).getResultCode(), Screens.parcel(shadowOf(filter).getResultIntent()));
        Host.idle(800);
    }

    @Test
    public void applyingTickedValuesReloadsOnlyMatchesWhileBackOrAnUnchangedApplyLeavesTheList() throws Exception {
        ProductActivity list = open("1", "Clothing");
        List<String> before = titles(list);
        FilterActivity2 filter = openFilter(list);
        assertEquals(List.of("Colour", "Size", "Brand"), Host.texts(filter.categoryListView));
        tick(filter, "Size", "L");
        // After one tick the category list shows a count of 1 for the ticked value.
        assertTrue(Host.texts(filter.categoryListView).contains("1"));
        // Back finishes the filter screen without applying, so the list's titles stay as they
        // were.
        filter.onBackPressed();
        finish(list, filter);
        assertEquals(before, titles(list));

        filter = openFilter(list);
        // Reopening shows no count, proving back dropped the unapplied choice.
        assertFalse("Back dropped the choice", Host.texts(filter.categoryListView).contains("1"));
        tick(filter, "Colour", "Red");
        Host.png(filter, "filter-ticked");
        filter.findViewById(R.id.filter2_apply_button).performClick();
        finish(list, filter);
        Host.png(list, "product-filtered");
        // Red matches exactly Flannel Shirt and Plain T-Shirt, and the filter label turns the
        // active colour.
        assertEquals(List.of("Flannel Shirt", "Plain T-Shirt"), titles(list));
        assertEquals(list.getResources().getColor(R.color.blackish_green),
                ((TextView) list.findViewById(R.id.textView_filter)).getCurrentTextColor());

        // The reopened screen still holds the applied Red tick, and applying it unchanged leaves
        // the same two products.
        filter = openFilter(list);
        assertTrue(Host.texts(filter.categoryListView).contains("1"));
        filter.findViewById(R.id.filter2_apply_button).performClick();
        finish(list, filter);
        assertEquals(List.of("Flannel Shirt", "Plain T-Shirt"), titles(list));
    }

    @Test
    public void aFilterMatchingNothingShowsTheEmptyStateAndSortThenOpensNoDialog() throws Exception {
        ProductActivity list = open("1", "Clothing");
        FilterActivity2 filter = openFilter(list);
        // Ticking Black and the brand together matches no product, so the list empties and the
        // error view shows the filter message.
        tick(filter, "Colour", "Black");
        tick(filter, "Brand", "Norm & Co");
        filter.findViewById(R.id.filter2_apply_button).performClick();
        finish(list, filter);
        Host.png(list, "product-filter-empty");
        assertTrue(list.productList.isEmpty());
        assertTrue(list.findViewById(R.id.error_screen_view).isShown());
        assertEquals("Currently there are no products available for the applied filter.",
                ((TextView) list.findViewById(R.id.error_screen_description)).getText().toString());

        // Dialogs are reset first, so a null latest alert proves the sort tap on an empty list
        // opened none.
        ShadowDialog.reset();
        assertTrue(list.findViewById(R.id.linear_layout_sort).isShown());
        list.findViewById(R.id.linear_layout_sort).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A service reconnect while a page is on its way shows no check-internet error and keeps the bar. */
    @Test
    public void aServiceReconnectWhileAPageLoadsShowsNoError() throws Exception {
        ProductActivity list = open("1", "Clothing");
        // Scrolling to the first child's height is meant to start loading the next page, which
        // sets loading.
        list.productRecyclerView.scrollTo(0, list.productRecyclerView.getChildAt(0).getHeight());
        assertTrue(list.loading);
        // The reconnect is simulated with null arguments while that page is still on its way.
        list.onServiceConnected(null, null);
        assertFalse(list.findViewById(R.id.error_screen_view).isShown());
        assertTrue(list.findViewById(R.id.linear_layout_sort).isShown());
        // The pending page still arrives, bringing the list to all six products.
        assertTrue(Host.idleUntil(() -> list.productList.size() == 6, 5000));
    }

    /** Flannel Shirt (no variants here) matches Red: cells bound before to Oxford Shirt drop its price. */
    @Test
    public void refilteredCellsShowOnlyTheirOwnProductsAndTheEmptiedListNoOldRows() throws Exception {
        JSONObject catalogue = Host.catalogue();
        // The third catalogue product's variants are emptied, so its cell has no variant price and
        // a reused cell must not keep Oxford Shirt's $30.0.
        catalogue.getJSONArray("products").getJSONObject(2).put("variants", new JSONArray());
        Host.storeInitReply(catalogue, "shop_home");
        ProductActivity grid = Robolectric.buildActivity(ProductActivity.class, intent("1", "Clothing")).setup().get();
        assertTrue(Host.idleUntil(() -> grid.productList.size() == 4, 10000));
        FilterActivity2 filter = openFilter(grid);
        tick(filter, "Colour", "Red");
        filter.findViewById(R.id.filter2_apply_button).performClick();
        // onActivityResult is called directly without idling, so the list is checked right away:
        // emptied and showing no old rows.
        grid.onActivityResult(100, shadowOf(filter).getResultCode(), Screens.parcel(shadowOf(filter).getResultIntent()));
        assertTrue(grid.productList.isEmpty());
        assertFalse("the emptied list shows no old rows", Host.texts(grid).contains("Oxford Shirt"));
        Host.idle(800);
        // After idling, the filtered products arrive and the first cell shows no price left from
        // its earlier binding.
        assertEquals(List.of("Flannel Shirt", "Plain T-Shirt"), titles(grid));
        assertFalse(Host.texts(cells(grid.productRecyclerView, new ArrayList<View>()).get(0)).contains("$30.0"));

        // The same check in list mode: a second activity is switched to rows before filtering.
        ProductActivity rows = Robolectric.buildActivity(ProductActivity.class, intent("1", "Clothing")).setup().get();
        assertTrue(Host.idleUntil(() -> rows.productList.size() == 4, 10000));
        ((Toolbar) rows.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_product_grid_list_view, 0);
        Host.idle(300);
        filter = openFilter(rows);
        tick(filter, "Colour", "Red");
        filter.findViewById(R.id.filter2_apply_button).performClick();
        finish(rows, filter);
        View first = cells(rows.productRecyclerView, new ArrayList<View>()).get(0);
        assertTrue(first.getTag() instanceof ListItemViewHolder);
        assertFalse(Host.texts(first).contains("$30.0"));
    }

    @Test
    public void theHeartTogglesAndShowsAgainWhileShareDetailsAndTheCartBadgeOpenTheirScreens() throws Exception {
        // Two empty cart items are saved before the list opens, so the cart badge shows 2.
        ArrayList<CartItem> cart = new ArrayList<CartItem>();
        cart.add(new CartItem());
        cart.add(new CartItem());
        DataManager.getInstance(RuntimeEnvironment.getApplication()).saveCartItems(cart);
        ProductActivity list = open("11", "Shirts");
        View first = cells(list.productRecyclerView, new ArrayList<View>()).get(0);
        first.findViewById(R.id.imageview_wish_icon).performClick();
        // Clicking the heart adds the product to the wishlist, and the icon turns to the hover
        // bitmap once that completes.
        assertTrue(Host.idleUntil(() -> hearted(list), 5000));
        // A freshly opened list must show the heart as set, read from the stored wishlist.
        ProductActivity again = open("11", "Shirts");
        assertTrue("the heart shows the wishlist on return", hearted(again));
        // Clicking it there removes the product, and the icon returns to its plain state.
        cells(again.productRecyclerView, new ArrayList<View>()).get(0).findViewById(R.id.imageview_wish_icon).performClick();
        assertTrue(Host.idleUntil(() -> !hearted(again), 5000));

        // Share uses the first cell of the original list, which still holds the first shirt.
        first.findViewById(R.id.imageview_share_icon).performClick();
        Intent chooser = Screens.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Sharing Oxford Shirt via Store 59", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://store59.example/products/101"));

        // Clicking the cell itself opens the details screen with that product, id 101, under TAG.
        first.performClick();
        Intent details = Screens.next();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", ((Product) details.getSerializableExtra("TAG")).getId());

        MenuItem cartItem = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart);
        assertTrue(cartItem.isVisible());
        View badge = cartItem.getActionView();
        assertTrue(Host.texts(badge).contains("2"));
        badge.performClick();
        Intent cartPage = Screens.next();
        assertEquals(MainActivityContainer.class.getName(), cartPage.getComponent().getClassName());
        // The badge opens the container activity, whose feature_details JSON carries a
        // container_id of 2.
        assertEquals("2", new JSONObject(cartPage.getStringExtra("feature_details")).getString("container_id"));
    }

    @Test
    public void theTabbedFilterScreenShowsFourTabsEachWithItsList() throws Exception {
        // The tabbed filter screen is built with no intent and shows its four tabs on its own.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        assertEquals(List.of("Brand", "Color", "Size", "Discount"), Host.texts(filter.tabsLayout));
        // The first row expected on each tab, in tab order.
        String[] firsts = {"Aspen (11)", "Yellow (1)", "28 (1)", "25% off (10)"};
        for (int tab = 0; tab < 4; tab++) {
            filter.tabsLayout.getChildAt(tab).performClick();
            // shownPage idles, then returns the pager child whose left edge equals the pager's
            // scroll position, that is, the page on screen.
            View page = Screens.shownPage(filter.viewPager);
            Host.png(filter, "filter-tab-" + tab);
            assertEquals(tab, filter.viewPager.getCurrentItem());
            assertEquals(filter.getResources().getColor(R.color.blackish_green),
                    ((TextView) filter.tabsLayout.getChildAt(tab)).getCurrentTextColor());
            ListView values = (ListView) page.findViewById(R.id.listView_filter);
            // The first text of the list's first row is compared, so a label and its count must
            // appear together as one string.
            assertEquals(firsts[tab], Host.texts(values.getChildAt(0)).get(0));
        }
        filter.findViewById(R.id.filter_back_imageview).performClick();
        assertTrue(filter.isFinishing());
    }
}
