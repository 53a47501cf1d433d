package com.normevo.store59.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.normevo.store59.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import plobalapps.android.baselib.c.f;

/**
 * Guest checkout form: the store's init reply lists the guest fields, one input is built per field,
 * and the typed fields are submitted with the guest login tag.
 */
public class GuestLoginActivity extends ShopifyBaseActivity {

    ArrayList<f> formFields = new ArrayList<f>();
    private Messenger serviceMessenger;
    private LinearLayout fieldsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        setTitle(getString(R.string.label_guest_login));
        serviceMessenger = new Messenger(new GuestLoginHandler(this));
        fieldsLayout = (LinearLayout) findViewById(R.id.layout_form_fields);
        fieldsLayout.setOnClickListener(new GuestLoginNoopClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new GuestLoginButtonListener(this));
    }

    /**
     * The form is asked for once the service is bound.
     */
    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(R.string.init));
        bundle.putString("ID", getString(R.string.guest_login));
        sendServiceMessage(8, bundle, serviceMessenger);
    }

    /**
     * Builds one input per field; e-mail fields use GuestLoginFieldWatcher2 and password fields
     * GuestLoginFieldWatcher3.
     */
    void onInitResponse(Message msg) {
        try {
            Bundle data = msg.getData();
            if (data.getBoolean("REQUEST_STATUS")) {
                JSONArray fields = new JSONArray(data.getString("form_fields"));
                formFields.clear();
                fieldsLayout.removeAllViews();
                for (int i = 0; i < fields.length(); i++) {
                    JSONObject field = fields.getJSONObject(i);
                    formFields.add(new f(field.getString("label")));
                    EditText input = new EditText(this);
                    input.setHint(field.getString("label"));
                    String type = field.optString("type");
                    if (type.equalsIgnoreCase("email")) {
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        input.addTextChangedListener(new GuestLoginFieldWatcher2(this, i));
                    } else if (type.equalsIgnoreCase("password")) {
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        input.addTextChangedListener(new GuestLoginFieldWatcher3(this, i));
                    } else {
                        input.addTextChangedListener(new GuestLoginFieldWatcher(this, i));
                    }
                    fieldsLayout.addView(input);
                }
            } else {
                showToast(data.getString(getString(R.string.message), ""));
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    void onSubmitClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(R.string.guest_login));
        bundle.putSerializable("form_fields", formFields);
        sendServiceMessage(8, bundle, serviceMessenger);
    }

    /**
     * Shows the store's message; on success the screen closes with "login" 10.
     */
    void onSubmitResponse(Message msg) {
        Bundle data = msg.getData();
        showToast(data.getString(getString(R.string.message), ""));
        if (data.getBoolean("REQUEST_STATUS")) {
            setResult(RESULT_OK, new Intent().putExtra("login", 10));
            finish();
        }
    }
}
