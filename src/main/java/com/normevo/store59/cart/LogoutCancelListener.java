/*
 * Negative button of the logout dialog. It only dismisses the dialog and leaves the login state
 * and the page unchanged.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final MorePageFragment outerPage;
    LogoutCancelListener(MorePageFragment morePageFragment) {
        outerPage = morePageFragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
