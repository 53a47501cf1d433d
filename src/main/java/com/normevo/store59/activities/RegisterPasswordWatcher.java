/*
 * On every change, writes the password input's whole current text into the activity's form field
 * at the stored index, so the form holds the latest value. An index outside the form field list
 * makes the update throw.
 */
package com.normevo.store59.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors typing in a password field into the registration form field at this index.
 */
class RegisterPasswordWatcher implements TextWatcher {
    final LoginRegisterActivity activity;
    final int index;

    RegisterPasswordWatcher(LoginRegisterActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.formFields.get(index).setText(s.toString());
    }

    @SuppressWarnings("EmptyMethod")
    public void afterTextChanged(Editable s) {

    }
}
