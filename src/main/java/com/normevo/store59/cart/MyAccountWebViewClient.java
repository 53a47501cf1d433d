/*
 * Keeps the account web view hidden behind its progress bar until a page finishes loading, then
 * swaps the two; this runs after every finished page.
 */
package com.normevo.store59.cart;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyAccountWebViewClient extends WebViewClient
	{
		final ProfilePageFragment owner;

		MyAccountWebViewClient(ProfilePageFragment fragment)
		{
			owner = fragment;
		}


		@Override
		public void onPageFinished(WebView view, String url)
		{
			owner.accountProgressBar.setVisibility(View.GONE);
			owner.accountWebView.setVisibility(View.VISIBLE);
		}
	}
