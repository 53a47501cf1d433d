package com.normevo.store59.activities;

import android.view.View;

/**
 * Click listener to set search cursor on focus click
 * 
 */
class SearchFocusClickListener implements android.view.View.OnClickListener {

	/**
	 * Shows the cursor in the search field when the field is tapped.
	 */
	final SearchProductActivity activity;

	SearchFocusClickListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEditText.setCursorVisible(true);
	}

}
