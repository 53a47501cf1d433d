/*
 * Shows one order's details and wires its return and exchange buttons to listeners, each given
 * this activity so it can act on the screen.
 */
package com.normevo.store59.activities;

import android.os.Bundle;

import com.normevo.store59.R;

/**
 * Order details screen with the return and exchange actions.
 */
public class MyOrdersDetailsActivity extends ShopifyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders_details);
        setTitle(getString(R.string.label_order_details));
        findViewById(R.id.btn_return_order).setOnClickListener(new OrderDetailsReturnClickListener(this));
        findViewById(R.id.btn_exchange_order).setOnClickListener(new OrderDetailsExchangeClickListener(this));
    }
}
