/*
 * Dialog button handler whose onClick does nothing, so pressing the button leaves any effect to
 * the dialog itself.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class PaymentDismissListener implements OnClickListener {
	final BankDepositConfirmListener confirmListener;

	PaymentDismissListener(BankDepositConfirmListener bankDepositConfirmListener) {
		this.confirmListener = bankDepositConfirmListener;

	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
