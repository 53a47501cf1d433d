/*
 * Starts the main menu against the test host after storing an init reply that holds the catalogue
 * and five feature names, waits until a catalogue product title is on screen, then prints and
 * draws the screens the menu leads to. It checks that all five feature names appear as tab labels
 * and that the home tab shows its section heading and products.
 */
package com.normevo.store59;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Behind the licence check: the main menu builds its tabs from the stored features, and the home tab
 * lists the catalogue's products.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void tabsComeFromTheStoredFeaturesAndHomeListsProducts() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_home", "shop_categories", "shop_cart", "shop_profile", "shop_more");
        Activity menu = Robolectric.buildActivity(MainMenuTypeThree.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Oxford Shirt"), 10000));
        // The texts are captured before follow runs, so the assertion checks the menu as it was
        // first shown, not any screen that follow builds afterwards.
        List<String> texts = Host.texts(menu);
        StartTest.follow(menu, "main-menu");
        assertTrue(texts.toString(), texts.containsAll(List.of("shop_home", "shop_categories", "shop_cart",
                "shop_profile", "shop_more", "Popular picks", "Linen Shirt")));
    }
}
