/*
 * A Robolectric test of the main menu's feature tabs. Before each test Host.start resets
 * singletons, binds the service and starts the backend; afterwards Host.stop shuts the backend
 * down. The test stores an init reply listing an unknown feature id and thirteen known ones,
 * builds MainMenuTypeThree, waits for the first page, and checks that only the known ones became
 * fragments. It then taps each tab to check its page text and saves a screenshot.
 */
package com.normevo.store59;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.normevo.store59.cart.AccountJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Behind the licence check: each feature module the main menu names opens as a tab with its page; an
 * unknown feature gets none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatureJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void eachFeatureModuleOpensItsPageAndAnUnknownOneNone() throws Exception {
        String[][] features = {{"aboutus", "About us"}, {"webview", "Web view"}, {"reservation", "Enquiry"},
                {"enquries", "Enquiry"}, {"feedback", "Feedback"}, {"location", "Location"}, {"gallery", "Gallery"},
                {"notification", "Notifications"}, {"wall", "Wall"}, {"private_wall", "Wall"}, {"review", "Reviews"},
                {"feeds", "Feeds"}, {"testimonials", "Testimonials"}};
        // One slot more than the features: index 0 takes the unknown id, indexes 1 to 13 the known
        // ones.
        String[] ids = new String[features.length + 1];
        for (int i = 0; i < features.length; i++)
            ids[i + 1] = features[i][0];
        ids[0] = "shop_unknown";
        Host.storeInitReply(Host.catalogue(), ids);
        MainMenuTypeThree menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        View root = menu.getWindow().getDecorView();
        // Loading runs in the background, so the looper is idled for up to 5 seconds until the
        // first page's text appears.
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("About us\nlayout 1"), 5000));
        // Thirteen fragments for thirteen known ids shows the unknown id added no tab.
        assertEquals(features.length, menu.fragments.size());
        assertTrue(!Host.texts(menu).contains("shop_unknown"));
        for (String[] feature : features) {
            tap(root, feature[0]);
            List<String> texts = Host.texts(menu);
            // The failure message carries the feature id and the texts shown.
            assertTrue(feature[0] + " " + texts, texts.contains(feature[1] + "\nlayout 1"));
        }
        // Idles 200 ms more so the last page settles before it is drawn to a PNG.
        Host.idle(200);
        Host.png(menu, "features");
    }
}
