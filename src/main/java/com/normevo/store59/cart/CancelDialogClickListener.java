/*
 * Cancels the variant dialog without adding anything, after setting the host fragment's
 * pendingPosition to -1.
 */
package com.normevo.store59.cart;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final VariantsChooserDialog dialog;

    CancelDialogClickListener(VariantsChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hostFragment.pendingPosition = -1;
        dialog.cancel();
    }
}
