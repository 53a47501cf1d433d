/*
 * Clear button on the search screen. It empties the search text and swaps the close icon back for
 * the search icon.
 */
package com.normevo.store59.activities;

import android.view.View;

class SearchClearClickListener implements android.view.View.OnClickListener {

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
