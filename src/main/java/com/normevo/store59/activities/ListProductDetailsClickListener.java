/*
 * Opens ProductDetailsActivity for one list row's product. The product goes under "TAG" and 0
 * under "ID", and a scale-up animation starts from the tapped row's bounds.
 */
package com.normevo.store59.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import plobalapps.android.baselib.model.Product;

class ListProductDetailsClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final Product product;

    ListProductDetailsClickListener(ProductListAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailsActivity.class);
        intent.putExtra("TAG", product);
        intent.putExtra("ID", 0);
        // The animation starts at the view's top-left corner (0, 0) and covers its full width and
        // height.
        Bundle options = ActivityOptions
                .makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight())
                .toBundle();

        adapter.context.startActivity(intent, options);
    }
}
