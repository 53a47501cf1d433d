package com.normevo.store59.activities;

import android.content.Intent;
import android.os.Bundle;

import com.normevo.store59.R;

/**
 * Chooser before checkout: log in, register, or go on to the order confirmation.
 */
public class LoginOptionActivity extends ShopifyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_option);
        setTitle(getString(R.string.login));
        findViewById(R.id.btn_login).setOnClickListener(new OpenLoginClickListener(this));
        findViewById(R.id.btn_open_register).setOnClickListener(new OpenRegisterFromOptionClickListener(this));
        findViewById(R.id.btn_continue).setOnClickListener(new OrderConfirmationClickListener(this));
    }

    /**
     * A login (201) or register (202) that succeeded goes on to the order confirmation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 is login and 202 is register. A cancelled one returns "login" 0 and leaves the
        // chooser open.
        if ((requestCode == 201 || requestCode == 202) && data != null && data.getIntExtra("login", 0) == 10) {
            startActivity(new Intent(getApplicationContext(), OrderConfirmationActivity.class));
            // Closed so that back from the confirmation does not return to the chooser.
            finish();
        }
    }
}
