/*
 * Performs the same launch as MyOrdersReturnClickListener: it opens ReturnOrderActivity with no
 * extras, building the Intent from the clicked view's application context and starting it through
 * MyOrdersActivity.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MyOrdersReturnItemClickListener implements OnClickListener {

	final MyOrdersActivity activity;

    MyOrdersReturnItemClickListener(MyOrdersActivity orderActivity) {
		activity = orderActivity;
	}

	public void onClick(View view) {
		Intent returnIntent = new Intent(view.getContext()
				.getApplicationContext(), ReturnOrderActivity.class);
		activity.startActivity(returnIntent);
	}
}
