/*
 * Opens MyAddressesActivity through the owning fragment when the addresses shortcut of the native
 * account section is clicked, building the intent on the application context.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.activities.MyAddressesActivity;

class AddressesClickListener implements View.OnClickListener
	{
		final ProfilePageFragment owner;

		AddressesClickListener(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		
		public void onClick(View v)
		{
			Intent myAddressesIntent = new Intent(v.getContext().getApplicationContext(), MyAddressesActivity.class);
			owner.startActivity(myAddressesIntent);
		}
	}
