/*
 * Shows the store's phone, email and address once the bound service replies. The request goes out
 * after binding, and the reply comes back to ContactUsHandler through serviceMessenger and fills
 * the three text views. A tap on the phone goes through CallPhoneClickListener, which may ask for
 * the call permission before makeCall dials.
 */
package com.normevo.store59.activities;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import com.normevo.store59.R;

/**
 * Contact screen: asks the store for its contact details (request 21), shows them, and calls the
 * phone number when it is tapped.
 */
public class ContactUsActivity extends ShopifyBaseActivity {

    ProgressDialog progressDialog;
    String phoneNumber = "";
    String dialNumber = "";
    private Messenger serviceMessenger;
    private TextView phoneText;
    private TextView emailText;
    private TextView addressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setTitle(getString(R.string.label_contact_us));
        serviceMessenger = new Messenger(new ContactUsHandler(this));
        phoneText = (TextView) findViewById(R.id.txtview_contact_phone);
        emailText = (TextView) findViewById(R.id.txtview_contact_email);
        addressText = (TextView) findViewById(R.id.txtview_contact_address);
        phoneText.setOnClickListener(new CallPhoneClickListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait_msg));
        progressDialog.show();
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        // Posting puts the request on this thread's message queue, so it runs after the binding
        // callback has returned.
        new Handler().post(new ContactUsMessageRunnable(this));
    }

    /**
     * Replies come back to serviceMessenger, so ContactUsHandler receives them.
     */
    public void sendRequest(int requestCode, Bundle bundle) {
        sendServiceMessage(requestCode, bundle, serviceMessenger);
    }

    /**
     * Only a reply with REQUEST_STATUS true fills the views, and fields absent from it show as
     * empty text. A failed reply leaves the views as they were. The phone number is also kept in
     * phoneNumber.
     */
    void handleContactResponse(Message msg) {
        try {
            Bundle data = msg.getData();
            if (data.getBoolean("REQUEST_STATUS")) {
                phoneNumber = data.getString("phone", "");
                phoneText.setText(phoneNumber);
                emailText.setText(data.getString("email", ""));
                addressText.setText(data.getString("address", ""));
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    void makeCall() {
        try {
            // ACTION_CALL dials at once; without the CALL_PHONE permission startActivity throws a
            // SecurityException, which is reported here.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialNumber)));
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    /**
     * Request code 1 is the call permission asked by CallPhoneClickListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled permission request returns empty results, hence the length check; a denial
        // does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            makeCall();
        }
    }
}
