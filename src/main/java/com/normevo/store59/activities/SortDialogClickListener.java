/*
 * Handles a choice in the sort dialog. It stores the chosen index and sends request code 13 with
 * the option label and the current product list. It then records an analytics event, dismisses the
 * dialog and refreshes the sort button color.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store59.R;

class SortDialogClickListener implements DialogInterface.OnClickListener {

	final ProductActivity activity;
	final CharSequence[] items;

    SortDialogClickListener(ProductActivity activity, CharSequence[] items)
    {
        this.activity = activity;
        this.items = items;
    }

	@Override
	public void onClick(DialogInterface dialog, int position) {
		activity.selectedSortIndex = position;
		Bundle data = new Bundle();
		// The label text itself is sent under "ID", so items must be in the same order as the
		// dialog's entries.
		data.putString("ID", items[position].toString());
		data.putSerializable(activity.getResources().getString(R.string.product_list), activity.productList);

		activity.requestData(13, data);

		// Tracking errors are only printed, so they never stop the dismiss and button update
		// below.
		try {
			activity.appConfig.trackEvent(activity.getString(R.string.category_productlist), activity.getString(R.string.action_product_sort), items[position].toString(), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.sortDialog.dismiss();

		activity.updateSortButtonColor();
	}
}
