package com.normevo.store59.cart;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normevo.store59.R;

/**
 * Asks the user how to handle every SSL error. The handler must get proceed or cancel, or the load
 * stays pending.
 */
class SslWebViewClient extends WebViewClient {
    final WebPageFragment outerFragment;
    SslWebViewClient(WebPageFragment webPageFragment) {
        outerFragment = webPageFragment;
    }
    @Override
    public void onReceivedSslError(WebView view,
                                   final SslErrorHandler handler, SslError error) {
        android.support.v7.a.t sslAlertBuilder = new android.support.v7.a.t(
                outerFragment.i());
        sslAlertBuilder
                .b(
                        outerFragment.a(R.string.ssl_error))
                .a(outerFragment.a(R.string.proceed),
                new SslProceedClickListener(this, handler))
                .b(
                outerFragment.j().getString(
                        R.string.back_to_safety),
                new SslCancelClickListener(
                        this, handler))
                .a(
                new SslDialogKeyListener(this,
                        handler));
        // Proceed, back-to-safety and the Back key each settle the handler through their own
        // listener.
        sslAlertBuilder.b().show();
    }

}
