/*
 * Drives the categories tab of the main menu under Robolectric against a store reply prepared by
 * Host, then checks by assertion where each tap leads. The test starts the menu activity and waits
 * for all three top-level names to appear. It then expands the third group and taps its three
 * child rows in turn, reading each launched Intent from Screens.next before the next tap. The
 * header banner is clicked last and its Intent is read the same way. JUnit runs setUp before and
 * tearDown after each test, even one that fails, so every test is bracketed by Host.start and
 * Host.stop.
 */
package com.normevo.store59.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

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

import java.util.List;

import plobalapps.android.baselib.model.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The categories tab: the tree paged in from the store under its header banner, a group expanding,
 * and each sub-category (and the banner) opening its target by type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoriesJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void theTreePagesInUnderItsBannerAndSubCategoriesOpenByType() throws Exception {
        // two top-level categories a page: Accessories comes only with the next page
        Host.storeInitReply(Host.catalogue(), "shop_categories");
        // setup() carries the activity through create, start and resume, so the tab is live and
        // asking for its first page before the wait begins.
        Activity menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        // The wait also proves paging ran, because Accessories arrives only with the second page;
        // idleUntil returns whether the condition held within the 10000 limit, and that result is
        // asserted.
        assertTrue(Host.idleUntil(() -> Host.texts(menu).containsAll(List.of("Clothing", "Home", "Accessories")), 10000));
        View banner = menu.findViewById(R.id.categoriesPage_header_image);
        assertTrue(banner.isShown());
        Host.png(menu, "categories");

        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.explist_itemCategories);
        Screens.tap(list, Screens.row(list, "Accessories"));
        // Index 2 is the third group, which is Accessories because it follows Clothing and Home.
        assertTrue(list.isGroupExpanded(2));
        // The expanded group holds three kinds of child: a sub-category, a product and a web page,
        // and each is checked for its own target below.
        assertTrue(Host.texts(list).containsAll(List.of("Bags", "Leather Backpack", "Size guide")));
        Host.png(menu, "categories-expanded");

        Screens.tap(list, Screens.row(list, "Bags"));
        // Each Intent is read right after its tap, so every assertion is matched to the row that
        // started it.
        Intent bags = Screens.next();
        assertEquals(ProductActivity.class.getName(), bags.getComponent().getClassName());
        // Extras are strings, so the ID compares as "31" and not as a number.
        assertEquals("31", bags.getStringExtra("ID"));
        assertEquals("Bags", bags.getStringExtra("title"));
        Screens.tap(list, Screens.row(list, "Leather Backpack"));
        Intent details = Screens.next();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A product row sends the whole Product as a Serializable under TAG instead of an ID
        // string.
        assertEquals("112", ((Product) details.getSerializableExtra("TAG")).getId());
        Screens.tap(list, Screens.row(list, "Size guide"));
        Intent web = Screens.next();
        assertEquals(MainActivityContainer.class.getName(), web.getComponent().getClassName());
        // feature_details is a JSON string, parsed here to reach container_id and the nested
        // elements_json.webview_url.
        JSONObject feature = new JSONObject(web.getStringExtra("feature_details"));
        assertEquals("4", feature.getString("container_id"));
        assertTrue(feature.getJSONObject("elements_json").getString("webview_url").endsWith("pages/size_chart.html"));

        // The banner opens a product list, as a sub-category row does, and its category ID is
        // asserted below.
        banner.performClick();
        Intent mugs = Screens.next();
        assertEquals(ProductActivity.class.getName(), mugs.getComponent().getClassName());
        assertEquals("21", mugs.getStringExtra("ID"));
    }
}
