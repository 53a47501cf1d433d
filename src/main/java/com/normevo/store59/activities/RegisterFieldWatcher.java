/*
 * Keeps a registration form field in step with its input by copying the whole text into the
 * activity's form field at the stored index on every change.
 */
package com.normevo.store59.activities;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterFieldWatcher implements TextWatcher {
    final LoginRegisterActivity activity;
    final int index;

    RegisterFieldWatcher(LoginRegisterActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.formFields.get(index).setText(s.toString());
    }

    public void afterTextChanged(Editable s) {

    }
}
