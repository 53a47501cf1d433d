/*
 * Holder for the single footer row after the last product; it wraps the footer view as given and
 * keeps the owning adapter.
 */
package com.normevo.store59.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    final ProductListAdapter adapter;

    public FooterViewHolder(ProductListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
