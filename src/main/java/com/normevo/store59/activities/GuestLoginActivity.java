/*
 * Guest checkout form built on FormActivity. The constructor picks the guest title and form id,
 * and onCreate sets the reply handler and the submit button. For each field, watcher chooses a
 * TextWatcher by the field's type.
 */
package com.normevo.store59.activities;

import android.os.Bundle;
import android.os.Messenger;
import android.text.TextWatcher;

import com.normevo.store59.R;

/**
 * Guest checkout form: the store's guest fields, submitted with the guest login tag.
 */
public class GuestLoginActivity extends FormActivity {

    public GuestLoginActivity() {
        super(R.string.label_guest_login, R.string.guest_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FormActivity's init and submit requests both pass this messenger, so it has to be set
        // here, right after super.onCreate.
        serviceMessenger = new Messenger(new GuestLoginHandler(this));
        fieldsLayout.setOnClickListener(new GuestLoginNoopClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new GuestLoginButtonListener(this));
    }

    /**
     * E-mail fields use GuestLoginEmailWatcher and password fields GuestLoginPasswordWatcher.
     */
    @Override
    TextWatcher watcher(String type, int index) {
        if (type.equalsIgnoreCase("email"))
            return new GuestLoginEmailWatcher(this, index);
        if (type.equalsIgnoreCase("password"))
            return new GuestLoginPasswordWatcher(this, index);
        return new GuestLoginFieldWatcher(this, index);
    }

    void onSubmitClicked() {
        submit();
    }
}
