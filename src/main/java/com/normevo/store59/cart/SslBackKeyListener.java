/*
 * Treats the back key in the SSL error dialog like its cancel button: on the key's up event it
 * cancels the load, dismisses the dialog, finishes the activity and consumes the key.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

class SslBackKeyListener implements DialogInterface.OnKeyListener{

    final CheckoutWebViewClient client;
    final SslErrorHandler handler;

    SslBackKeyListener(CheckoutWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        boolean result = false;
        // Down events and other keys return false, so the dialog handles them as usual.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handler.cancel();
                dialog.dismiss();
                client.fragment.activity.finish();
                result = true;
            }
        }
        return result;
    }
}
