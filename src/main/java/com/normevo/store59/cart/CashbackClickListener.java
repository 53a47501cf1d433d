/*
 * Opens CashbackActivity through the owning fragment when the cashback shortcut of the native
 * account section is clicked, using the application context.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.activities.CashbackActivity;

class CashbackClickListener implements View.OnClickListener
	{
		final ProfilePageFragment owner;

		CashbackClickListener(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		
		public void onClick(View v)
		{
			Intent cashbackIntent = new Intent(v.getContext().getApplicationContext(), CashbackActivity.class);
			owner.startActivity(cashbackIntent);
		}
	}
