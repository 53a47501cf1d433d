/*
 * Cancel button for an SSL error prompt: rejects the pending load through the stored
 * SslErrorHandler, then finishes the activity hosting the web view client's outer fragment.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelClickListener implements DialogInterface.OnClickListener
	{
		final SslErrorHandler handler;
		final SslWebViewClient owner;

		SslCancelClickListener(SslWebViewClient client, SslErrorHandler handler)
		{
			owner = client;
			this.handler = handler;
		}

		
		public void onClick(DialogInterface dialog, int which)
		{
			handler.cancel();
			owner.outerFragment.getActivity().finish();
		}
	}
