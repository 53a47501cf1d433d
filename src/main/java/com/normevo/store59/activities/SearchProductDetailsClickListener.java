package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

import plobalapps.android.baselib.model.Product;

/**
 * Opens the product details screen for the product of a search result cell.
 */
class SearchProductDetailsClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final Product product;

    SearchProductDetailsClickListener(ProductAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    /**
     * The product was fixed when the cell was bound, and each rebind creates a new listener.
     */
    @Override
    public void onClick(View v) {
        // Started from the activity rather than from the adapter's context.
        Intent intent = new Intent(adapter.activity, ProductDetailsActivity.class);
        // The product goes under "TAG" with ID 0, and the details screen reads both extras.
        intent.putExtra("TAG", product);
        intent.putExtra("ID", 0);
        adapter.activity.startActivity(intent);
    }
}
