package com.normevo.store59.cart;

import android.view.View;

/**
 * Opens the remove confirmation for the wishlist row whose position the remove icon carries as its tag.
 */
class RemoveFavouriteClickListener implements View.OnClickListener
	{
		final ProfilePageFragment owner;

		RemoveFavouriteClickListener(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		public void onClick(View v)
		{
			// The tag must be an Integer position. A missing tag fails on unboxing.
			owner.showRemoveConfirmDialog((Integer) v.getTag());
		}
	}
