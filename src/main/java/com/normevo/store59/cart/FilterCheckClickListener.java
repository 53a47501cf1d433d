/*
 * Shows a long toast naming the tapped checkbox's item, read from the tag FilterAdapter sets; a
 * tap on that row shows "Casio (182) selected".
 */
package com.normevo.store59.cart;

import android.view.View;
import android.widget.Toast;

class FilterCheckClickListener implements View.OnClickListener{
    final FilterAdapter adapter;

    FilterCheckClickListener(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.fragment.context, v.getTag().toString() + " selected",
                Toast.LENGTH_LONG).show();

    }

}
