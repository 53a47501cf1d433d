/*
 * Dialog button handler for the bank deposit confirmation. It reaches the deposit activity through
 * BankDepositConfirmListener and copies that activity's paymentAmount and orderId into an Intent
 * for ThankYouActivity under the payment_amount and orderId keys. It then finishes the deposit
 * activity and starts the thank-you screen.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

class PaymentConfirmDialogListener implements OnClickListener {
	final BankDepositConfirmListener paymentActivity;

	PaymentConfirmDialogListener(BankDepositConfirmListener bankDepositConfirmListener) {
		this.paymentActivity = bankDepositConfirmListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent thankYouIntent = new Intent(paymentActivity.bankDepositActivity,
				ThankYouActivity.class);
		thankYouIntent.putExtra("payment_amount",
				paymentActivity.bankDepositActivity.paymentAmount);
		thankYouIntent.putExtra("orderId",
				paymentActivity.bankDepositActivity.orderId);
		paymentActivity.bankDepositActivity.finish();
		paymentActivity.bankDepositActivity.startActivity(thankYouIntent);
	}

}
