/*
 * Caches the label and selection icon of one payment option row, so PaymentOptionsAdapter looks
 * them up only when the row is first inflated.
 */
package com.normevo.store59.activities;

import android.widget.ImageView;
import android.widget.TextView;

class PaymentOptionViewHolder {

	final PaymentOptionsAdapter adapter;

	ImageView selectedIcon;
	TextView label;

	PaymentOptionViewHolder(PaymentOptionsAdapter paymentOptionsAdapter) {
		adapter = paymentOptionsAdapter;
	}
}
