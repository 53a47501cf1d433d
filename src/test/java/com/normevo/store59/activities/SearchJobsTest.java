/*
 * Drives the search screen under Robolectric against the test host. The main menu's toolbar search
 * action starts the search screen, which first lists the categories. A keyword then shows its
 * matches, loaded page by page, and a keyword with no match shows the no-result title. The close
 * icon clears the keyword and the back arrow leaves.
 */
package com.normevo.store59.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.normevo.store59.Host;
import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Search from the toolbar: the categories first (a sub-category opening its list), a keyword's matches paged to the end under their
 * title, the no-result text, clearing and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchJobsTest {

    /**
     * Pairs with tearDown: every test runs between a Host.start and a Host.stop.
     */
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void aKeywordShowsItsMatchesPagedToTheEndAndClearingShowsTheCategoriesAgain() throws Exception {
        // The stored init reply with "shop_home" lets the main menu draw the catalogue, and the
        // test waits up to 10000 ms for one of its products before using the toolbar.
        Host.storeInitReply(Host.catalogue(), "shop_home");
        Activity menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Oxford Shirt"), 10000));
        ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // Screens.next() gives the Intent that the search action started, so the search screen is
        // built as the app would launch it.
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class, Screens.next()).setup().get();
        assertTrue(Host.idleUntil(() -> Host.texts(search).containsAll(
                List.of("Select from a category", "Clothing", "Home", "Accessories")), 10000));
        ExpandableListView categories = search.categoriesList;
        // Tapping the group expands it, so its child row "Bags" exists to be tapped; the child tap
        // starts the product list titled with the sub-category.
        Screens.tap(categories, Screens.row(categories, "Accessories"));
        Screens.tap(categories, Screens.row(categories, "Bags"));
        Intent bags = Screens.next();
        assertEquals(ProductActivity.class.getName(), bags.getComponent().getClassName());
        assertEquals("Bags", bags.getStringExtra("title"));
        // the group drawn again still names the tapped sub-category
        Screens.tap(categories, Screens.row(categories, "Accessories"));
        // The first tap closed the group and this one reopens it, so the check below runs on
        // children drawn again.
        Screens.tap(categories, Screens.row(categories, "Accessories"));
        assertTrue(Host.texts(categories).contains("Bags"));

        // Setting the text is enough to start the search, with no submit action; the results title
        // then replaces the category list.
        search.searchEditText.setText("shirt");
        assertTrue(Host.idleUntil(() -> Host.texts(search).contains("Results for \"shirt\""), 5000));
        assertFalse(search.categoriesList.isShown());
        // Each scroll to the end may load another page. The loop stops once the end text shows,
        // and the cap of 4 scrolls keeps a stalled load from looping forever.
        for (int i = 0; i < 4 && !search.popularEndsTextView.isShown(); i++)
            Screens.scrollToEnd(search.productRecyclerView);
        Host.png(search, "search-shirt");
        // four a page: the first page and the rest
        assertEquals(6, search.products.size());
        assertTrue(Host.texts(search.productRecyclerView).containsAll(List.of("Oxford Shirt", "Graphic T-Shirt", "No more products")));

        // A keyword with no matches puts the no-result text in the title and hides the result
        // list.
        search.searchEditText.setText("zzz");
        TextView title = (TextView) search.findViewById(R.id.search_top_title_TextView);
        assertTrue(Host.idleUntil(() -> title.getText().toString().equals("No products found for \"zzz\""), 5000));
        assertFalse(search.productRecyclerView.isShown());
        Host.png(search, "search-none");

        // Closing empties the field, which brings the categories back; the 300 ms idle lets them
        // redraw before the checks.
        search.closeIconView.performClick();
        Host.idle(300);
        assertEquals("", search.searchEditText.getText().toString());
        assertTrue(Host.texts(search).containsAll(List.of("Select from a category", "Clothing")));
        // The back arrow finishes the screen.
        search.findViewById(R.id.search_product_backarrow_imageview).performClick();
        assertTrue(search.isFinishing());
    }
}
