/*
 * Registration form built on FormActivity with the register title and form id. RegisterHandler
 * receives the replies, the submit button sends the typed fields, and watcher returns a
 * type-specific TextWatcher for each field index.
 */
package com.normevo.store59.activities;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextWatcher;

import com.normevo.store59.R;

/**
 * Registration screen: the store's register form; a registered customer is logged in.
 */
public class LoginRegisterActivity extends FormActivity {

    public LoginRegisterActivity() {
        super(R.string.label_register, R.string.register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FormActivity's init and submit requests pass this messenger, so it is set right after
        // super.onCreate.
        serviceMessenger = new Messenger(new RegisterHandler(this));
        fieldsLayout.setOnClickListener(new RegisterNoopClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new RegisterButtonListener(this));
    }

    /**
     * E-mail fields use RegisterEmailWatcher and password fields RegisterPasswordWatcher.
     */
    @Override
    TextWatcher watcher(String type, int index) {
        if (type.equalsIgnoreCase("email"))
            return new RegisterEmailWatcher(this, index);
        if (type.equalsIgnoreCase("password"))
            return new RegisterPasswordWatcher(this, index);
        return new RegisterFieldWatcher(this, index);
    }

    void onRegisterClicked() {
        submit();
    }

    /**
     * Register replies reuse the shared handling: a toast, then on success the screen closes with
     * login 10.
     */
    void onRegisterResponse(Message msg) {
        onSubmitResponse(msg);
    }
}
