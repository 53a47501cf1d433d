/*
 * Account tab click: marks the account tab selected, hides the favourites list and its empty-state
 * layout, and shows the account section for the current mode. It then swaps the two tab colours,
 * giving the favourites tab back its original colour.
 */
package com.normevo.store59.cart;

import android.view.View;

import com.normevo.store59.R;

class MyAccountTabClickListener implements View.OnClickListener
	{
		final ProfilePageFragment owner;

		MyAccountTabClickListener(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		
		public void onClick(View v)
		{
			owner.myAccountSelected = true;
			owner.favouriteList.setVisibility(View.GONE);
			owner.showMyAccountTab();
			owner.emptyFavouriteLayout.setVisibility(View.GONE);
			owner.myAccountTab.setTextColor(owner.getResources().getColor(R.color.title_background_color));
			owner.favouriteTab.setTextColor(owner.favouriteTextColor);
		}
	}
