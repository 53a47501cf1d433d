/*
 * Toggles the product in the wishlist. It shows an adding or removing toast according to the
 * activity's inWishlist flag, then sends the product as request type 10, which
 * ProductDetailsHandler routes to handleWishlistResult.
 */
package com.normevo.store59.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.store59.R;

class ProductDetailsWishlistClickListener
  implements android.view.View.OnClickListener
{
    final ProductDetailsActivity activity;

    ProductDetailsWishlistClickListener(ProductDetailsActivity pdp)
    {
        activity = pdp;
    }

    public void onClick(View view)
    {
        if(!activity.inWishlist) {
            activity.showToast(activity.getResources().getString(R.string.adding_to_wishlist));
        }
        else {
            activity.showToast(activity.getResources().getString(R.string.remove_from_wishlist));
        }
        Bundle data = new Bundle();
        // The same add TAG is sent whether the toast said adding or removing.
        data.putString("TAG", activity.getString(R.string.add));
        data.putSerializable(activity.getString(R.string.wish_list), activity.product);
        activity.sendRequest(10, data);

    }
}
