/*
 * Opens MyOrdersActivity through the owning fragment when the orders shortcut of the native
 * account section is clicked, building the intent on the application context.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.activities.MyOrdersActivity;

class ProfileMyOrdersClickListener implements View.OnClickListener
	{
		final ProfilePageFragment owner;

		ProfileMyOrdersClickListener(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		@Override
		public void onClick(View v)
		{
			Intent myOrdersIntent = new Intent(v.getContext().getApplicationContext(), MyOrdersActivity.class);
			owner.startActivity(myOrdersIntent);
		}
	}
