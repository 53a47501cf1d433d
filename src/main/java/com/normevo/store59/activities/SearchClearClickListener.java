package com.normevo.store59.activities;

import android.view.View;

/**
 * Click listener for clear(cancel) click
 * 
 */
class SearchClearClickListener implements android.view.View.OnClickListener {

	/**
	 * Clears the query and swaps the close icon back to the search icon.
	 */
	final SearchProductActivity activity;

	SearchClearClickListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEditText.setText("");
		activity.closeIconView.setVisibility(View.GONE);
		activity.searchIconView.setVisibility(View.VISIBLE);
	}

}
