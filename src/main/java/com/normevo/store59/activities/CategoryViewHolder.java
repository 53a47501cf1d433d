/*
 * Caches the title, count and shadow TextViews of one category row; CategoryAdapter stores it as
 * the row's tag.
 */
package com.normevo.store59.activities;

import android.widget.TextView;

class CategoryViewHolder {
    final CategoryAdapter owner;
    TextView titleView;
    TextView countView;
    TextView shadowView;
    CategoryViewHolder(CategoryAdapter categoryAdapter) {
        owner = categoryAdapter;
    }
}
