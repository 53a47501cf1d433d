/*
 * Backs out of a page with an SSL error: the dialog button cancels the pending load through the
 * error handler and then finishes the activity that hosts the checkout fragment.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class CheckoutSslCancelClickListener implements DialogInterface.OnClickListener {

    final CheckoutWebViewClient client;
    final SslErrorHandler handler;

    CheckoutSslCancelClickListener(CheckoutWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
        client.fragment.activity.finish();
    }
}
