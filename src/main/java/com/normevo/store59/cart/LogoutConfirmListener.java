/*
 * Positive button of the logout dialog. It sends request code 23 with no extras through the page,
 * then closes the dialog. MoreMessageHandler routes the reply to handleLogoutResult.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MorePageFragment outerPage;
    LogoutConfirmListener(MorePageFragment morePageFragment) {
        outerPage = morePageFragment;
    }
    @Override
    public void onClick(DialogInterface logoutDialog, int i) {
        outerPage.sendRequest(
                23, null);
        logoutDialog.dismiss();
    }
}
