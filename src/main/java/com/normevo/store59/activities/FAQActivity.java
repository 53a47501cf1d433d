package com.normevo.store59.activities;

import android.os.Bundle;

import com.normevo.store59.R;

/**
 * Frequently asked questions screen, opened from the More page.
 */
public class FAQActivity extends ShopifyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the toolbar layout and a title. Nothing is loaded.
        setContentView(R.layout.activity_toolbar);
        setTitle(getString(R.string.label_faq));
    }
}
