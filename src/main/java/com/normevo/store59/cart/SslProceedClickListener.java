/*
 * Dialog button listener that holds an SslErrorHandler; its click cancels the pending load on that
 * handler and leaves the activity open.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedClickListener implements DialogInterface.OnClickListener
	{
		final SslErrorHandler handler;
		final SslWebViewClient owner;

		SslProceedClickListener(SslWebViewClient client, SslErrorHandler handler)
		{
			owner = client;
			this.handler = handler;
		}

		
		public void onClick(DialogInterface dialog, int which)
		{
			handler.cancel();
		}
	}
