/*
 * Opens the sort dialog only when at least one sort type exists and the product list is non-null
 * and non-empty; otherwise the tap does nothing.
 */
package com.normevo.store59.activities;

import android.view.View;

class SortClickListener implements View.OnClickListener {

	final ProductActivity activity;

    SortClickListener(ProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if(activity.sortTypes.size() > 0 && activity.productList != null && activity.productList.size() > 0)
			activity.showSortDialog();
	}
}
