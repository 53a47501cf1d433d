/*
 * Reads the amount, order id and bank details from the launching intent and shows the details and
 * the amount in the store's currency. The confirm button goes to BankDepositConfirmListener, which
 * is given this activity.
 */
package com.normevo.store59.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

/**
 * Shows the bank account details and the amount to deposit; confirming that they were noted
 * opens the thank-you screen.
 */
public class BankDepositActivity extends ShopifyBaseActivity {

    float paymentAmount;
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_deposit);
        setTitle(getString(R.string.label_bank_deposit));
        // A missing amount extra reads as 0 and shows as "0.00"; 12.5 is formatted as "12.50"
        // before the currency formatting.
        paymentAmount = getIntent().getFloatExtra("payment_amount", 0);
        orderId = getIntent().getStringExtra("orderId");
        ((TextView) findViewById(R.id.bank_deposit_details_textview)).setText(getIntent().getStringExtra(getString(R.string.message)));
        ((TextView) findViewById(R.id.bank_deposit_amount_textview)).setText(
                PluginDispatcher.getInstance(this).formatCurrency(String.format("%.02f", paymentAmount)));
        findViewById(R.id.bank_deposit_confirm_button).setOnClickListener(new BankDepositConfirmListener(this));
    }
}
