/*
 * Click handler that makes the search field's text cursor visible, whichever view it is attached
 * to.
 */
package com.normevo.store59.activities;

import android.view.View;

class SearchFocusClickListener implements android.view.View.OnClickListener {

	final SearchProductActivity activity;

	SearchFocusClickListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEditText.setCursorVisible(true);
	}

}
