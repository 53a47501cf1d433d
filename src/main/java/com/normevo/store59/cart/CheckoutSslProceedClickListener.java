/*
 * Lets a page with an SSL error keep loading by calling proceed on the error handler; the client
 * reference is stored, but the click reads only the handler.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class CheckoutSslProceedClickListener implements DialogInterface.OnClickListener {

    final CheckoutWebViewClient client;
    final SslErrorHandler handler;

    CheckoutSslProceedClickListener(CheckoutWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();

    }
}
