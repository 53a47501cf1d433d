/*
 * Sets up the orders screen. Two tab TextViews switch between the open-order and past-order
 * layouts, and separate listeners handle the order item and the return, return-item and exchange
 * buttons. The layouts, tabs and the original tab color are kept as fields, where the listeners
 * that are given this activity can reach them.
 */
package com.normevo.store59.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normevo.store59.R;

/**
 * Orders screen with open and past order tabs; the open tab starts selected.
 */
public class MyOrdersActivity extends ShopifyBaseActivity {

    View openOrdersLayout;
    View pastOrdersLayout;
    TextView openOrdersTab;
    TextView pastOrdersTab;
    /**
     * This is the open tab's text color as inflated, read before performClick runs any tab
     * listener.
     */
    int defaultTabTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        setTitle(getString(R.string.label_my_orders));
        openOrdersLayout = findViewById(R.id.layout_open_orders);
        pastOrdersLayout = findViewById(R.id.layout_past_orders);
        openOrdersTab = (TextView) findViewById(R.id.txtview_open_orders);
        pastOrdersTab = (TextView) findViewById(R.id.txtview_past_orders);
        defaultTabTextColor = openOrdersTab.getTextColors().getDefaultColor();
        openOrdersTab.setOnClickListener(new OpenOrdersTabClickListener(this));
        pastOrdersTab.setOnClickListener(new PastOrdersTabClickListener(this));
        findViewById(R.id.layout_order_item).setOnClickListener(new OrderDetailsClickListener(this));
        findViewById(R.id.btn_return_order).setOnClickListener(new MyOrdersReturnClickListener(this));
        findViewById(R.id.btn_return_item).setOnClickListener(new MyOrdersReturnItemClickListener(this));
        findViewById(R.id.btn_exchange_order).setOnClickListener(new MyOrdersExchangeClickListener(this));
        // Runs the open tab's listener as a tap would, so the screen starts on open orders through
        // the same code path.
        openOrdersTab.performClick();
    }
}
