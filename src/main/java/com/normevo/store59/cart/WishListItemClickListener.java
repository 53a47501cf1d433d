/*
 * Opens the product details screen for the product a wishlist row was bound with.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.activities.ProductDetailsActivity;

import plobalapps.android.baselib.model.Product;

class WishListItemClickListener implements View.OnClickListener {
    final WishListAdapter adapter;
    final Product product;

    WishListItemClickListener(WishListAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context,
                ProductDetailsActivity.class);
        // The product goes in as an extra under "TAG", and the ID extra is 0.
        intent.putExtra("TAG", product);
        intent.putExtra("ID", 0);
        adapter.context.startActivity(intent);
    }
}
