/*
 * Dismisses the dialog passed to the constructor when the view carrying this listener is clicked,
 * leaving cart state as it was.
 */
package com.normevo.store59.cart;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CartPage fragment;
    final Dialog dialog;

    DismissDialogClickListener(CartPage fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
