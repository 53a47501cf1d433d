/*
 * Consumes the back key on its down event, so a back press on the view it is attached to does
 * nothing; every other key and event passes through.
 */
package com.normevo.store59.cart;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener{

    final CheckoutWebViewFragment fragment;

    BackKeyListener(CheckoutWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return false;
    }
}
