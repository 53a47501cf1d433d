/*
 * Opens ProductDetailsActivity for one grid product. It passes the product under "TAG" and 0 under
 * "ID", with a scale-up animation starting from the tapped card.
 */
package com.normevo.store59.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import plobalapps.android.baselib.model.Product;

class GridProductDetailsClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final Product product;

    GridProductDetailsClickListener(ProductListAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailsActivity.class);
        intent.putExtra("TAG", product);
        intent.putExtra("ID", 0);
        // The new screen grows out of the clicked view's area, starting at its top-left corner (0,
        // 0) and spanning the view's full width and height.
        Bundle options = ActivityOptions
                .makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight())
                .toBundle();

        adapter.context.startActivity(intent, options);
    }
}
