package com.normevo.store59.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

class PaymentConfirmDialogListener implements OnClickListener {
	final BankDepositConfirmListener confirmListener;

	PaymentConfirmDialogListener(BankDepositConfirmListener bankDepositConfirmListener) {
		this.confirmListener = bankDepositConfirmListener;
	}

	/**
	 * Reads amount and orderId before finishing the deposit activity, then launches
	 * ThankYouActivity from the finishing activity. The extra keys must match what
	 * ThankYouActivity reads.
	 */
	public void onClick(DialogInterface dialog, int which) {
		Intent thankYouIntent = new Intent(confirmListener.bankDepositActivity,
				ThankYouActivity.class);
		thankYouIntent.putExtra("payment_amount",
				confirmListener.bankDepositActivity.paymentAmount);
		thankYouIntent.putExtra("orderId",
				confirmListener.bankDepositActivity.orderId);
		confirmListener.bankDepositActivity.finish();
		confirmListener.bankDepositActivity.startActivity(thankYouIntent);
	}

}
