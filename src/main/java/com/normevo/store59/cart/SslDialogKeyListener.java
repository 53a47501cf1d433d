/*
 * Handles the back key on the SSL warning dialog. When the key is released it cancels the pending
 * load, closes the dialog and finishes the activity that hosts the web page, and it reports the
 * key as consumed.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

class SslDialogKeyListener implements DialogInterface.OnKeyListener {
    final SslWebViewClient client;
    final SslErrorHandler handler;
    SslDialogKeyListener(SslWebViewClient webViewClient,
                         SslErrorHandler errorHandler) {
        client = webViewClient;
        handler = errorHandler;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        boolean keyProcessed = false;
        // Checking only ACTION_UP keeps one back press from acting twice, since each press
        // delivers both a down and an up event.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handler.cancel();
                dialog.dismiss();
                client.outerFragment
                        .getActivity()
                        .finish();
                keyProcessed = true;
            }
        }
        return keyProcessed;
    }
}
