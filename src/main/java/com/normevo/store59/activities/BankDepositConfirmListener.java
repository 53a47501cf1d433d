/*
 * Shows a confirmation dialog on click that asks the user to confirm they have noted the bank
 * details. The "Yes, proceed." and "Cancel" buttons hand off to separate listeners, each given
 * this instance.
 */
package com.normevo.store59.activities;

import android.app.AlertDialog;
import android.view.View;

import com.normevo.store59.R;

class BankDepositConfirmListener implements View.OnClickListener {
    final BankDepositActivity bankDepositActivity;

    BankDepositConfirmListener(BankDepositActivity bankDepositActivity) {
        this.bankDepositActivity = bankDepositActivity;
    }

    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(bankDepositActivity);
        builder.setMessage(R.string.confirm_noted_bank_details).setPositiveButton("Yes, proceed.", new PaymentConfirmDialogListener(this))
                .setNegativeButton("Cancel", new PaymentDismissListener(this));
        builder.create().show();
    }
}
