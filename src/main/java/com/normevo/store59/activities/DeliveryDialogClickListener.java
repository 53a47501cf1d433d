/*
 * Click listener that opens the delivery dialog by calling showDeliveryDialog on the
 * ProductDetailsActivity given at construction.
 */
package com.normevo.store59.activities;

import android.view.View;

class DeliveryDialogClickListener implements View.OnClickListener {

	final ProductDetailsActivity activity;

    DeliveryDialogClickListener(ProductDetailsActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

		activity.showDeliveryDialog();
	}
}
