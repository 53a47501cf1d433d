/*
 * Opens SettingsActivity through the owning fragment when the settings shortcut of the native
 * account section is clicked, using the application context.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.activities.SettingsActivity;

class SettingsClickListener implements View.OnClickListener
	{
		final ProfilePageFragment owner;

		SettingsClickListener(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		
		public void onClick(View v)
		{
			Intent settingsIntent = new Intent(v.getContext().getApplicationContext(), SettingsActivity.class);
			owner.startActivity(settingsIntent);
		}
	}
