/*
 * Negative button of the remove-favourite confirmation; it does nothing, so the click only closes
 * the dialog.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final ProfilePageFragment owner;

	CancelDialogListener(ProfilePageFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}
}
