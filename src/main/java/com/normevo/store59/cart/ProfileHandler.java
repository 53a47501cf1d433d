/*
 * Routes service replies sent to the fragment's Messenger back to the fragment by request code:
 * account, favourites and add-to-cart (code 9); other codes are ignored. It is built in
 * onCreateView, so messages are handled on the main thread's looper.
 */
package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ProfileHandler extends Handler
	{
		final ProfilePageFragment owner;

		ProfileHandler(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case ProfilePageFragment.REQUEST_MY_ACCOUNT:
					owner.handleAccountResponse(msg);
					break;
				case ProfilePageFragment.REQUEST_FAVOURITE:
					owner.handleFavouriteResponse(msg);
					break;
				case 9:
					owner.handleAddToCartResponse(msg);
					
			}
		}
	}
