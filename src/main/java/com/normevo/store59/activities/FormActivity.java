/*
 * Runs a form whose fields come from the store rather than from the layout. Once the service is
 * bound, an init request (message 8) asks for the form named by formId. onInitResponse then
 * rebuilds formFields and fieldsLayout together, one LabelledValue and one EditText per field at
 * the same index, and each subclass supplies the TextWatcher that keeps that index's text. submit
 * sends the whole list under the form's tag, and onSubmitResponse reports the outcome. Subclasses
 * must set serviceMessenger in onCreate, because both requests pass it to sendServiceMessage.
 */
package com.normevo.store59.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.normevo.store59.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import plobalapps.android.baselib.model.LabelledValue;

/**
 * A form the store describes: its init reply lists the fields, one input is built per field, and the
 * typed fields are submitted under the form's tag; on success the screen closes with "login" 10.
 */
abstract class FormActivity extends ShopifyBaseActivity {

    /**
     * Entry i matches the i-th input in fieldsLayout and holds that field's label and typed value;
     * submit serializes this list as it is.
     */
    ArrayList<LabelledValue> formFields = new ArrayList<LabelledValue>();
    Messenger serviceMessenger;
    LinearLayout fieldsLayout;
    /**
     * These are string resource ids: titleId sets the screen title, and formId is sent as the ID
     * of the init request and as the TAG on submit.
     */
    private final int titleId;
    private final int formId;

    FormActivity(int titleId, int formId) {
        this.titleId = titleId;
        this.formId = formId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        setTitle(getString(titleId));
        fieldsLayout = (LinearLayout) findViewById(R.id.layout_form_fields);
    }

    /**
     * The form is asked for once the service is bound.
     */
    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(R.string.init));
        bundle.putString("ID", getString(formId));
        sendServiceMessage(8, bundle, serviceMessenger);
    }

    /** The watcher that keeps the typed text of field index, by the field's type. */
    abstract TextWatcher watcher(String type, int index);

    /**
     * Builds one input per field.
     */
    void onInitResponse(Message msg) {
        try {
            Bundle data = msg.getData();
            if (data.getBoolean("REQUEST_STATUS")) {
                JSONArray fields = new JSONArray(data.getString("form_fields"));
                // Both the list and the views are cleared first, so a repeated init reply does not
                // add duplicates and the indexes stay aligned.
                formFields.clear();
                fieldsLayout.removeAllViews();
                for (int i = 0; i < fields.length(); i++) {
                    JSONObject field = fields.getJSONObject(i);
                    formFields.add(new LabelledValue(field.getString("label")));
                    EditText input = new EditText(this);
                    input.setHint(field.getString("label"));
                    // optString gives an empty string when "type" is absent, so that field keeps
                    // the default input type and gets the subclass's fallback watcher.
                    String type = field.optString("type");
                    if (type.equalsIgnoreCase("email")) {
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    } else if (type.equalsIgnoreCase("password")) {
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    // Passing i ties the watcher to formFields entry i, the same position as this
                    // input.
                    input.addTextChangedListener(watcher(type, i));
                    fieldsLayout.addView(input);
                }
            } else {
                // The key is the value of the message string resource; if it is missing the toast
                // text is empty.
                showToast(data.getString(getString(R.string.message), ""));
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    void submit() {
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(formId));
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
