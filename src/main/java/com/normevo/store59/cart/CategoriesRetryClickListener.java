package com.normevo.store59.cart;

import android.view.View;

/**
 * Reloads the categories page from its error view; offline, loadCategories shows the offline message.
 */
class CategoriesRetryClickListener implements View.OnClickListener {

    final CategoriesFragment fragment;

    CategoriesRetryClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each tap calls loadCategories again; nothing here stops repeated taps.
        fragment.loadCategories();
    }
}
