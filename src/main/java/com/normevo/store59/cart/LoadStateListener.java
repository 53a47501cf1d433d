/*
 * Reacts to the banner image load: success shows the fragment's header image, and failure hides
 * the banner through the fragment.
 */
package com.normevo.store59.cart;

import android.view.View;

class LoadStateListener implements com.squareup.picasso.Callback {

    final CategoriesFragment fragment;

    LoadStateListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.headerImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        fragment.hideBanner();
    }
}
