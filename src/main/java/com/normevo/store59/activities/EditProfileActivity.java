package com.normevo.store59.activities;

import android.os.Bundle;

import com.normevo.store59.R;

/**
 * Profile editing screen, opened from settings; the store sends it no profile data.
 */
public class EditProfileActivity extends ShopifyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the toolbar layout and a title. Nothing is loaded or saved here.
        setContentView(R.layout.activity_toolbar);
        setTitle(getString(R.string.label_edit_profile));
    }
}
