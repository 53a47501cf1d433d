/*
 * Copies each change in a password input into the guest login activity's form field at the index
 * supplied on creation. The before and after text callbacks are empty.
 */
package com.normevo.store59.activities;

import android.text.Editable;
import android.text.TextWatcher;

class GuestLoginPasswordWatcher implements TextWatcher {
    final GuestLoginActivity activity;
    final int index;

    GuestLoginPasswordWatcher(GuestLoginActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @SuppressWarnings("EmptyMethod")
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.formFields.get(index).setText(s.toString());
    }

    @SuppressWarnings("EmptyMethod")
    public void afterTextChanged(Editable s) {

    }
}
