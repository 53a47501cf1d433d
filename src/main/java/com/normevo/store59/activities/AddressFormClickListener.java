/*
 * Routes clicks from the edit-address buttons to the owning EditAddressActivity: the submit button
 * calls submitAddress and the verify button calls verifyAddress.
 */
package com.normevo.store59.activities;

import android.view.View;

import com.normevo.store59.R;

class AddressFormClickListener implements View.OnClickListener {
    final EditAddressActivity activity;

    AddressFormClickListener(EditAddressActivity editAddressActivity) {
        this.activity = editAddressActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editaddressactivity_submit_button:
                this.activity.submitAddress();
                return;
            case R.id.editaddressactivity_verify_button:
                this.activity.verifyAddress();
                return;
            // Clicks from any other view id fall through and do nothing.
            default:
                return;
        }
    }
}
