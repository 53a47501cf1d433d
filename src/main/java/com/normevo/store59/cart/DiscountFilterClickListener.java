/*
 * Shows a long toast with the clicked checkbox's tag, the row label set by DiscountFilterAdapter,
 * followed by " selected".
 */
package com.normevo.store59.cart;

import android.view.View;
import android.widget.Toast;

class DiscountFilterClickListener implements View.OnClickListener {
    final DiscountFilterAdapter adapter;

    DiscountFilterClickListener(DiscountFilterAdapter discountFilterAdapter) {
        adapter = discountFilterAdapter;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.fragment.context,
                v.getTag().toString() + " selected", Toast.LENGTH_LONG).show();
    }
}
