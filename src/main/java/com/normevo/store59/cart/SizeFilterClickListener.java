/*
 * Shows a long toast with the clicked checkbox's tag, the row label set by SizeFilterAdapter,
 * followed by " selected".
 */
package com.normevo.store59.cart;

import android.view.View;
import android.widget.Toast;

class SizeFilterClickListener implements View.OnClickListener {
    final SizeFilterAdapter adapter;

    SizeFilterClickListener(SizeFilterAdapter sizeFilterAdapter) {
        adapter = sizeFilterAdapter;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.fragment.context,
                v.getTag().toString() + " selected", Toast.LENGTH_LONG).show();
    }
}
