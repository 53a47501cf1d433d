/*
 * Mirrors each text change of a guest login input into the activity's form field at the index
 * fixed at construction. Only the on-change callback does any work.
 */
package com.normevo.store59.activities;

import android.text.Editable;
import android.text.TextWatcher;

class GuestLoginFieldWatcher implements TextWatcher {
    final GuestLoginActivity activity;
    final int index;

    GuestLoginFieldWatcher(GuestLoginActivity activity, int index) {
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
