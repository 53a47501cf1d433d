package com.normevo.store59.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.normevo.store59.R;

/**
 * Login screen: sends the e-mail and password as request 8, syncs the cart with request 9 once
 * logged in, and always hands back an Intent whose int "login" is 10 only after a login.
 */
public class LoginActivity extends ShopifyBaseActivity {

    boolean isFromPlaceOrder = false;
    private Messenger serviceMessenger;
    private EditText emailText;
    private EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(getString(R.string.login));
        serviceMessenger = new Messenger(new LoginHandler(this));
        isFromPlaceOrder = getIntent().getBooleanExtra("isFromPlaceOrder", false);
        // The callers read the extra without a null check, so even a back press returns an Intent.
        setResult(RESULT_CANCELED, new Intent().putExtra("login", 0));

        emailText = (EditText) findViewById(R.id.edittext_login_email);
        passwordText = (EditText) findViewById(R.id.edittext_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new LoginButtonListener(this));
        findViewById(R.id.btn_open_register).setOnClickListener(new OpenRegisterClickListener(this));
        Button guestButton = (Button) findViewById(R.id.btn_guest_login);
        guestButton.setOnClickListener(new OpenGuestLoginClickListener(this));
        // Hidden unless the caller passes is_guest_login as true.
        guestButton.setVisibility(getIntent().getBooleanExtra("is_guest_login", false) ? View.VISIBLE : View.GONE);
    }

    void onLoginClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(R.string.customer_login));
        // The e-mail is trimmed but the password is not, so spaces in a password are kept.
        bundle.putString("email", emailText.getText().toString().trim());
        bundle.putString("password", passwordText.getText().toString());
        sendServiceMessage(8, bundle, serviceMessenger);
    }

    /**
     * A successful login fetches the customer's cart; a failure shows the store's message.
     */
    void onCustomerResponse(Message msg) {
        try {
            Bundle data = msg.getData();
            if (data.getBoolean("REQUEST_STATUS")) {
                Bundle args = new Bundle();
                args.putBoolean("send_order_details", true);
                args.putString("TAG", getString(R.string.list));
                // The screen closes only when the reply to this arrives, in onCartResponse.
                sendServiceMessage(9, args, serviceMessenger);
            } else {
                // A failed login leaves the screen open for another try.
                showToast(data.getString(getString(R.string.message), ""));
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    /**
     * The login already stands, so the screen closes with the success result whatever the cart reply.
     */
    void onCartResponse(Message msg) {
        setResult(RESULT_OK, new Intent().putExtra("login", 10));
        finish();
    }

    /**
     * A successful register (202) or guest login (203) closes this screen with the same result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FormActivity sets no result until it succeeds, so a back press there gives null data,
        // which is ignored here.
        if ((requestCode == 202 || requestCode == 203) && data != null && data.getIntExtra("login", 0) == 10) {
            // The child's Intent is passed on unchanged, so the caller sees "login" 10.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
