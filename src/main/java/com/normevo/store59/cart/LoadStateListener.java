package com.normevo.store59.cart;

import android.view.View;

/**
 * Load callbacks for the header image.
 */
class LoadStateListener implements com.c.b.m {

    final CategoriesFragment fragment;

    LoadStateListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the header once the image has loaded.
     */
    @Override
    public void a() {
        fragment.headerImage.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the banner when loading fails.
     */
    @Override
    public void b() {
        fragment.hideBanner();
    }
}
