package com.normevo.store59.cart;

import android.os.Bundle;
import android.view.View;

import com.normevo.store59.R;

/**
 * Asks the service how checkout runs (web view or native screens) and whether the user is logged
 * in; handlePlaceOrder acts on the reply to request 17.
 */
class PlaceOrderClickListener implements View.OnClickListener {

    final CartPage fragment;

    PlaceOrderClickListener(CartPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // Only the view-type key goes with request 17. The cart contents are not in this bundle.
        args.putString("ID", fragment.getString(R.string.get_view_type));
        fragment.sendRequest(17, args);
    }
}
