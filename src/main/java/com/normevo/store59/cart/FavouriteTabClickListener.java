/*
 * Favourites tab click: clears myAccountSelected, so an empty wishlist shows its empty-state
 * layout, and redraws the favourites list.
 */
package com.normevo.store59.cart;

import android.view.View;

class FavouriteTabClickListener implements View.OnClickListener
	{
		final ProfilePageFragment owner;

		FavouriteTabClickListener(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		
		public void onClick(View v)
		{
			owner.myAccountSelected = false;
			owner.refreshFavourites();
		}
	}
