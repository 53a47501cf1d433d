package com.normevo.store59.activities;

import android.support.v7.widget.GridLayoutManager;

class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	ProductSpanSizeLookup(ProductActivity productActivity) {
		activity = productActivity;
	}

	/**
	 * The footer position takes the full row width; other items take one span.
	 */
	public int getSpanSize(int position) {
		return activity.adapter.isFooterPosition(position) ? activity.twoColumnLayoutManager.getSpanCount() : 1;
	}

	final ProductActivity activity;
}
