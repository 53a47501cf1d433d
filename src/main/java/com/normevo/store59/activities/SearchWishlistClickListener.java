package com.normevo.store59.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.Product;

class SearchWishlistClickListener implements View.OnClickListener {
    final ProductAdapter adapter;

    SearchWishlistClickListener(ProductAdapter productAdapter) {
        adapter = productAdapter;
    }

    public void onClick(View view) {
        try {
            // The view tag must hold an Integer row index. It is saved to selectedPosition before
            // anything else, so the field is updated even if a later step throws.
            adapter.activity.selectedPosition = ((Integer) view.getTag()).intValue();
            Product product = adapter.activity.products.get(adapter.activity.selectedPosition);
            int wishlistIndex = adapter.activity.dataManager.indexOf(product);
            // indexOf returns -1 when the product is not in dataManager's list. A hit shows the
            // removal message and a miss shows the adding message; the request is the same in both
            // cases and is tagged with the add string.
            if (wishlistIndex != -1) {
                adapter.activity.showToast(adapter.activity.getResources().getString(R.string.remove_from_wishlist));
            } else {
                adapter.activity.showToast(adapter.activity.getResources().getString(R.string.adding_to_wishlist));
            }
            Bundle bundle = new Bundle();
            bundle.putString("TAG", adapter.activity.getString(R.string.add));
            bundle.putSerializable(adapter.activity.getString(R.string.wish_list), product);
            adapter.activity.sendRequest(10, bundle);
        } catch (Exception e) {
            new ErrorReportTask(adapter.activity, e, adapter.activity.getResources().getString(R.string.app_id), adapter.activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }
}
