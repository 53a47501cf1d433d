package com.normevo.store59.cart;

import android.view.View;
import android.widget.Toast;

/**
 * Shows a toast naming the clicked colour. No selection state is kept.
 */
class ColorFilterClickListener implements View.OnClickListener {
    final ColorFilterAdapter adapter;

    ColorFilterClickListener(ColorFilterAdapter colorFilterAdapter) {
        adapter = colorFilterAdapter;
    }

    @Override
    public void onClick(View v) {
        // Reads the colour name that getView puts on the checkbox. The checkbox's checked state is
        // not consulted.
        Toast.makeText(adapter.fragment.context,
                v.getTag().toString() + " selected", Toast.LENGTH_LONG).show();
    }
}
