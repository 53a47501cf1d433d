/*
 * WebView client for WebPageFragment. Whenever a page load reports an SSL error, it shows a dialog
 * with proceed and back-to-safety buttons and a back-key handler. All three listeners receive this
 * client and the same SslErrorHandler, so each can settle that one error and reach the fragment
 * through outerFragment.
 */
package com.normevo.store59.cart;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normevo.store59.R;

class SslWebViewClient extends WebViewClient {
    /**
     * Lets the listeners reach the fragment's activity, for example to finish it.
     */
    final WebPageFragment outerFragment;
    SslWebViewClient(WebPageFragment webPageFragment) {
        outerFragment = webPageFragment;
    }
    @Override
    public void onReceivedSslError(WebView view,
                                   final SslErrorHandler handler, SslError error) {
        // Built on the fragment's activity, so the fragment must be attached when an error
        // arrives.
        android.support.v7.app.AlertDialog.Builder sslAlertBuilder = new android.support.v7.app.AlertDialog.Builder(
                outerFragment.getActivity());
        sslAlertBuilder
                .setMessage(
                        outerFragment.getString(R.string.ssl_error))
                .setPositiveButton(outerFragment.getString(R.string.proceed),
                new SslProceedClickListener(this, handler))
                .setNegativeButton(
                outerFragment.getResources().getString(
                        R.string.back_to_safety),
                new SslCancelClickListener(
                        this, handler))
                .setOnKeyListener(
                new SslDialogKeyListener(this,
                        handler));
        sslAlertBuilder.create().show();
    }

}
