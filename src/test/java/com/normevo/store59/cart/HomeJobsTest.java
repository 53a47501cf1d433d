/*
 * Checks the home tab of the main menu under Robolectric. Each test starts it through home(),
 * which sets a store reply for the home and categories tabs before the menu activity is built. One
 * test routes a tile and each of the three banner pages to their targets. Another scrolls the
 * product grid until the end text shows. The last moves the store's catalogue file away so the
 * load fails, then moves it back and taps Retry. JUnit brackets every test with Host.start in
 * setUp and Host.stop in tearDown.
 */
package com.normevo.store59.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.normevo.store59.Host;
import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.Screens;
import com.normevo.store59.activities.MainActivityContainer;
import com.normevo.store59.activities.ProductActivity;
import com.normevo.store59.activities.ProductDetailsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import plobalapps.android.baselib.model.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab behind the licence check: banners, tiles and the titled product grid, routing by
 * banner type, paging to the end, and the error view with Retry when the store can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * The reply is set before the activity is built, so the first load made during setup() finds
     * it.
     */
    private static Activity home(JSONObject catalogue) throws Exception {
        Host.storeInitReply(catalogue, "shop_home", "shop_categories");
        return Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
    }

    @Test
    public void homeShowsBannersTilesAndTheTitledGridAndOpensEachBannerByType() throws Exception {
        JSONObject catalogue = Host.catalogue();
        // home_title is set before home(), so the grid heading reads Picked for you instead of the
        // Popular picks seen in the retry test.
        catalogue.getJSONObject("shop").put("home_title", "Picked for you");
        Activity menu = home(catalogue);
        assertTrue(Host.idleUntil(() -> Host.texts(menu).containsAll(List.of("Picked for you", "Oxford Shirt")), 10000));
        Host.png(menu, "home");
        ViewPager pager = (ViewPager) menu.findViewById(R.id.pager);
        // This catalogue gives three banner pages and four tiles.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(menu.findViewById(R.id.indicator).isShown());
        ViewGroup tiles = (ViewGroup) menu.findViewById(R.id.home_screen_collections_LinearLayout);
        assertEquals(4, tiles.getChildCount());

        // the third tile is the T-Shirts sub-category
        tiles.getChildAt(2).performClick();
        Intent list = Screens.next();
        assertEquals(ProductActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("12", list.getStringExtra("ID"));
        assertEquals("T-Shirts", list.getStringExtra("title"));

        // Each page is made current before Screens.shownPage looks up its image; page 0 opens a
        // category list, page 1 a product's details and page 2 a web page.
        pager.setCurrentItem(0);
        Screens.shownPage(pager).findViewById(R.id.pager_item_imageView).performClick();
        Intent category = Screens.next();
        assertEquals(ProductActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("11", category.getStringExtra("ID"));

        pager.setCurrentItem(1);
        Screens.shownPage(pager).findViewById(R.id.pager_item_imageView).performClick();
        Intent details = Screens.next();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("107", ((Product) details.getSerializableExtra("TAG")).getId());

        pager.setCurrentItem(2);
        Screens.shownPage(pager).findViewById(R.id.pager_item_imageView).performClick();
        Intent web = Screens.next();
        JSONObject feature = new JSONObject(web.getStringExtra("feature_details"));
        assertEquals("4", feature.getString("container_id"));
        // The web Intent is built into a container to check that it loads the page URL and takes
        // the page's title.
        Activity page = Robolectric.buildActivity(MainActivityContainer.class, web).setup().get();
        Host.idle(500);
        String url = shadowOf((WebView) page.findViewById(R.id.webview_1_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("pages/size_chart.html"));
        assertEquals("Size guide", page.getTitle().toString());
    }

    @Test
    public void scrollingPagesTheGridInUntilTheEndTextAndThenAsksNoMore() throws Exception {
        Activity menu = home(Host.catalogue());
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Oxford Shirt"), 10000));
        RecyclerView grid = (RecyclerView) menu.findViewById(R.id.home_screen_collections_popular_product_gridview);
        TextView end = (TextView) menu.findViewById(R.id.home_screen_collections_popular_product_ends_textview);
        // At most six scrolls: nine products at four a page take three pages, so the loop stops
        // early once the end text shows.
        for (int i = 0; i < 6 && !end.isShown(); i++)
            Screens.scrollToEnd(grid);
        Host.png(menu, "home-end");
        // nine popular products, four to a page
        assertEquals(9, ShopHomeFragment.productList.size());
        assertEquals("No more products", end.getText().toString());
        assertTrue(Host.texts(grid).contains("Leather Backpack"));

        // Scrolling back to the top and down by one row repeats the grid's scroll, and the hidden
        // progress view then shows that no further page was requested.
        grid.scrollTo(0, 0);
        grid.scrollTo(0, grid.getChildAt(0).getHeight());
        assertTrue("no further page is asked for", end.isShown());
        assertFalse(menu.findViewById(R.id.home_screen_collections_popular_product_progress).isShown());
    }

    @Test
    public void anUnreachableStoreShowsTheErrorViewAndRetryLoadsTheHome() throws Exception {
        // storeInitReply returns the reply, whose app.dependency_json.ecomm.catalogue holds the
        // path of the catalogue file.
        JSONObject reply = Host.storeInitReply(Host.catalogue(), "shop_home");
        Path file = Paths.get(reply.getJSONObject("app").getJSONObject("dependency_json")
                .getJSONObject("ecomm").getString("catalogue"));
        Path away = file.resolveSibling("away.json");
        // The file is moved, not deleted, so it can be restored before Retry.
        Files.move(file, away);
        Activity menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        View error = menu.findViewById(R.id.error_HomeScreen);
        assertTrue(Host.idleUntil(error::isShown, 10000));
        Host.png(menu, "home-error");
        assertTrue(Host.texts(error).containsAll(List.of("Something went wrong", "Retry")));

        // With the file back, Retry alone must reload the home, this time under the Popular picks
        // heading.
        Files.move(away, file);
        menu.findViewById(R.id.error_screen_retry_btn).performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).containsAll(List.of("Popular picks", "Oxford Shirt")), 10000));
        assertFalse(error.isShown());
        // A fresh load after the error must not leave the end text showing.
        assertFalse(menu.findViewById(R.id.home_screen_collections_popular_product_ends_textview).isShown());
    }
}
