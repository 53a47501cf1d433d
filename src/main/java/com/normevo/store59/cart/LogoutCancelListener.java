package com.normevo.store59.cart;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final MorePageFragment outerPage;
    LogoutCancelListener(MorePageFragment morePageFragment) {
        outerPage = morePageFragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; the login state stays unchanged.
        dialog.dismiss();
    }
}
