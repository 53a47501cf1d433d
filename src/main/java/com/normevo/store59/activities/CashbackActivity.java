/*
 * Shows the shared toolbar layout under the cashback title; it reads no extras and sends no
 * request.
 */
package com.normevo.store59.activities;

import android.os.Bundle;

import com.normevo.store59.R;

/**
 * Cashback screen, opened from the profile's account shortcuts.
 */
public class CashbackActivity extends ShopifyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
        setTitle(getString(R.string.label_my_cashback));
    }
}
