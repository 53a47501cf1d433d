package com.normevo.store59.activities;

import android.os.Bundle;

import com.normevo.store59.R;

/**
 * Order return screen, opened from the orders list and the order details.
 */
public class ReturnOrderActivity extends ShopifyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared toolbar layout, so only the title sets this screen apart.
        setContentView(R.layout.activity_toolbar);
        setTitle(getString(R.string.label_return_order));
    }
}
