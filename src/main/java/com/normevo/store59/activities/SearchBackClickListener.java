/*
 * Back button on the search screen. It finishes the activity and plays the left-in, right-out
 * slide, the reverse of the animation used when search is opened.
 */
package com.normevo.store59.activities;

import android.view.View;

import com.normevo.store59.R;

class SearchBackClickListener implements android.view.View.OnClickListener {

	final SearchProductActivity activity;

	SearchBackClickListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.shopify_left_in,
				R.anim.shopify_right_out);
	}

}
