package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.activities.ProductDetailsActivity;

import plobalapps.android.baselib.model.Product;

/**
 * Opens the product details screen for the product of a home grid cell.
 */
class ProductItemClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final Product product;

    ProductItemClickListener(ProductAdapter adapter, Product product) {
        this.adapter = adapter;
        // The product is fixed when the cell is bound. A recycled cell gets a new listener.
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The product goes under "TAG" with ID 0, as ProductDetailsActivity reads them.
        Intent intent = new Intent(v.getContext(), ProductDetailsActivity.class);
        intent.putExtra("TAG", product);
        intent.putExtra("ID", 0);
        // Started through the fragment. The view's context is used only to build the intent.
        adapter.fragment.startActivity(intent);
    }
}
