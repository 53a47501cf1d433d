/*
 * Starts ReturnOrderActivity from MyOrdersActivity with no extras. The Intent targets the clicked
 * view's application context, while the activity performs the launch.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MyOrdersReturnClickListener implements OnClickListener {

	final MyOrdersActivity activity;

    MyOrdersReturnClickListener(MyOrdersActivity orderActivity) {
		activity = orderActivity;
	}

	public void onClick(View view) {
		Intent returnIntent = new Intent(view.getContext()
				.getApplicationContext(), ReturnOrderActivity.class);
		activity.startActivity(returnIntent);
	}
}
