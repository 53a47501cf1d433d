/*
 * Yes button of the remove-favourite confirmation. It removes the favourite at the position
 * captured when the dialog was built, with updated false so a removal message appears.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;

class RemoveFavouriteDialogListener implements DialogInterface.OnClickListener
{
	final ProfilePageFragment owner;
	final int position;

	RemoveFavouriteDialogListener(ProfilePageFragment fragment, int position)
	{
		owner = fragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.removeFavourite(position, false);
	}
}
