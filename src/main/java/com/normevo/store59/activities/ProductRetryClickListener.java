/*
 * Retry button handler. It hides the error screen, then either reloads products and sends request
 * code 12 with an empty Bundle, or shows the check-internet error when no network is available.
 */
package com.normevo.store59.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.store59.R;

class ProductRetryClickListener implements View.OnClickListener {

	final ProductActivity activity;

    ProductRetryClickListener(ProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

		activity.errorScreenView.setVisibility(View.GONE);
		if (activity.cartManager.isNetworkAvailable()) {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.loadProducts();
			Bundle data = new Bundle();
			activity.requestData(12, data);
		} else {
			// Offline, the spinner is hidden so that only the error message shows.
			activity.progressBar.setVisibility(View.GONE);
			activity.showError(activity.getString(R.string.check_internet));
		}
	}
}
