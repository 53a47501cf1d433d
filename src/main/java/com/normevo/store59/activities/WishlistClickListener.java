/*
 * Toggles a product on the wishlist from a row icon. It shows a remove or add toast depending on
 * whether cartStore already holds the product, then sends request code 10 with that product.
 */
package com.normevo.store59.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.Product;

class WishlistClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;

    WishlistClickListener(ProductListAdapter adapter)
    {
        this.adapter = adapter;
    }

	@Override
	public void onClick(View v) {
        // The tag is the row position set while binding; it is also kept in the activity's
        // pendingPosition.
        adapter.activity.pendingPosition = (int) v.getTag();
		Product product = adapter.activity.productList.get(adapter.activity.pendingPosition);
		int foundIndex = adapter.activity.cartStore.indexOf(product);

		if(foundIndex != -1){
			adapter.activity.showToast(adapter.activity.getResources().getString(R.string.remove_from_wishlist));
		}
		else{
			adapter.activity.showToast(adapter.activity.getResources().getString(R.string.adding_to_wishlist));
		}

		Bundle data = new Bundle();
		// "TAG" always carries the add string, whether the product is being added or removed.
		data.putString("TAG", adapter.activity.getString(R.string.add));
		data.putSerializable(adapter.activity.getString(R.string.wish_list), product);
		adapter.activity.requestData(10, data);
	}
}
