/*
 * Edits one Address through four text fields and three cascading pickers. The listener classes
 * work on the package-visible lists, dialog and sendRequest. Replies come back to
 * EditAddressHandler through replyMessenger: handleLocationResponse takes those to request 22 and
 * handleVerifyResponse those to request 25. Every request shows the wait dialog, and both reply
 * handlers dismiss it first.
 */
package com.normevo.store59.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Form to add an address (no extra) or edit the one passed under "TAG". Touching the country
 * loads the countries, picking a country loads its states and picking a state its cities (request
 * 22); verify asks the store to check the address (request 25) and submit saves it (request 22).
 */
public class EditAddressActivity extends ShopifyBaseActivity {

    /**
     * CountrySelectedListener also shows this dialog. It stays up until a reply handler dismisses
     * it.
     */
    ProgressDialog progressDialog;
    /**
     * Row 0 of each picker is a placeholder, so row n shows element n - 1.
     */
    ArrayList<String> countries = new ArrayList<String>();
    ArrayList<String> states = new ArrayList<String>();
    /**
     * CountrySelectedListener swaps in a fresh empty list whenever a country is picked. Replies
     * also replace the lists whole rather than editing them in place.
     */
    ArrayList<String> cities = new ArrayList<String>();
    /**
     * The address being edited, or a new empty one; its country, state and city stand in the
     * placeholder rows until others are picked.
     */
    private Address address;
    private EditText nameText, mobileText, addressLineText, pincodeText;
    private Spinner countrySpinner, stateSpinner, citySpinner;
    private Messenger replyMessenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        replyMessenger = new Messenger(new EditAddressHandler(this));
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot close the dialog while a request is outstanding.
        progressDialog.setCancelable(false);

        // A missing extra means adding: the title says so and a fresh Address fills the form, so
        // later reads of address are never null.
        address = (Address) getIntent().getSerializableExtra("TAG");
        setTitle(getString(address == null ? R.string.label_add_address : R.string.label_edit_address));
        if (address == null)
            address = new Address();

        nameText = (EditText) findViewById(R.id.editaddressactivity_name_edittext);
        mobileText = (EditText) findViewById(R.id.editaddressactivity_mobile_edittext);
        addressLineText = (EditText) findViewById(R.id.editaddressactivity_address_edittext);
        pincodeText = (EditText) findViewById(R.id.editaddressactivity_pincode_edittext);
        nameText.setText(address.getName());
        mobileText.setText(address.getMobile());
        addressLineText.setText(address.getAddressLine());
        pincodeText.setText(address.getPincode());

        countrySpinner = (Spinner) findViewById(R.id.editaddressactivity_country_spinner);
        stateSpinner = (Spinner) findViewById(R.id.editaddressactivity_state_spinner);
        citySpinner = (Spinner) findViewById(R.id.editaddressactivity_city_spinner);
        showChoices(countrySpinner, countries, address.getCountry(), R.string.label_select_country);
        showChoices(stateSpinner, states, address.getState(), R.string.label_select_state);
        showChoices(citySpinner, cities, address.getCity(), R.string.label_select_city);
        countrySpinner.setOnTouchListener(new CountryTouchListener(this));
        countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));
        stateSpinner.setOnItemSelectedListener(new StateSelectedListener(this));

        AddressFormClickListener clickListener = new AddressFormClickListener(this);
        findViewById(R.id.editaddressactivity_submit_button).setOnClickListener(clickListener);
        findViewById(R.id.editaddressactivity_verify_button).setOnClickListener(clickListener);
    }

    /**
     * Rebuilds the picker from scratch. Row 0 shows current when it is non-empty and the
     * placeholder otherwise, and the values follow from row 1. The new adapter puts the selection
     * back on row 0.
     */
    private void showChoices(Spinner spinner, ArrayList<String> values, String current, int placeholderId) {
        ArrayList<String> rows = new ArrayList<String>();
        rows.add(TextUtils.isEmpty(current) ? getString(placeholderId) : current);
        rows.addAll(values);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, rows);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Maps the selected row back to a value: row 0 gives current and row n gives values.get(n -
     * 1). Example: with states ["Goa", "Kerala"] and row 2 selected, this yields "Kerala".
     */
    private String chosen(Spinner spinner, ArrayList<String> values, String current) {
        int position = spinner.getSelectedItemPosition();
        return position > 0 ? values.get(position - 1) : current;
    }

    /**
     * The address as the form shows it; the id stays that of the edited address ("" for a new
     * one).
     */
    private Address readForm() {
        Address form = new Address();
        form.setId(address.getId());
        form.setName(nameText.getText().toString().trim());
        form.setMobile(mobileText.getText().toString().trim());
        form.setAddressLine(addressLineText.getText().toString().trim());
        form.setPincode(pincodeText.getText().toString().trim());
        // Pickers left on row 0 keep the values of address, which a states or cities reply may
        // have cleared.
        form.setCountry(chosen(countrySpinner, countries, address.getCountry()));
        form.setState(chosen(stateSpinner, states, address.getState()));
        form.setCity(chosen(citySpinner, cities, address.getCity()));
        return form;
    }

    public void sendRequest(int requestCode, Bundle bundle) {
        sendServiceMessage(requestCode, bundle, replyMessenger);
    }

    /**
     * Saving reuses request 22 and is told apart from the list requests by the update tag.
     * handleLocationResponse closes the form on a successful reply with that tag.
     */
    void submitAddress() {
        sendAddress(22, R.string.update);
    }

    void verifyAddress() {
        sendAddress(25, R.string.validate);
    }

    /**
     * Sends the form as it reads now, under the add key, with the tag that tells the service what
     * to do with it.
     */
    private void sendAddress(int requestCode, int tagId) {
        progressDialog.setMessage(getString(R.string.please_wait_msg));
        progressDialog.show();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(tagId));
        bundle.putSerializable(getString(R.string.add), readForm());
        sendRequest(requestCode, bundle);
    }

    /**
     * Reply 22: a list for one of the pickers, or the result of saving the address, which closes
     * the form.
     */
    void handleLocationResponse(Message msg) {
        try {
            progressDialog.dismiss();
            Bundle data = msg.getData();
            // Request 22 serves three lists and the save, so the reply's tag picks the branch. On
            // success, a missing or unknown tag changes nothing except closing the dialog.
            String tag = data.getString("TAG", "");
            String message = data.getString(getString(R.string.message));
            // A failed reply only shows its message. Lists, pickers and address stay as they were,
            // and a failed save keeps the form open.
            if (!data.getBoolean("REQUEST_STATUS")) {
                if (!TextUtils.isEmpty(message))
                    showToast(message);
            } else if (tag.equalsIgnoreCase(getString(R.string.countries))) {
                // The saved country stays in row 0 even after the full list arrives, so an
                // untouched picker still reads it.
                countries = (ArrayList<String>) data.getSerializable(getString(R.string.countries));
                showChoices(countrySpinner, countries, address.getCountry(), R.string.label_select_country);
            } else if (tag.equalsIgnoreCase(getString(R.string.states))) {
                // A newly picked country needs its own state and city.
                address.setState("");
                address.setCity("");
                states = (ArrayList<String>) data.getSerializable(getString(R.string.states));
                showChoices(stateSpinner, states, "", R.string.label_select_state);
                // cities was emptied when the country was picked, so the city picker holds only
                // its placeholder until a state is chosen.
                showChoices(citySpinner, cities, "", R.string.label_select_city);
            } else if (tag.equalsIgnoreCase(getString(R.string.cities))) {
                // Only the city is cleared; the state picker is not redrawn, so the picked state
                // stays selected.
                address.setCity("");
                cities = (ArrayList<String>) data.getSerializable(getString(R.string.cities));
                showChoices(citySpinner, cities, "", R.string.label_select_city);
            } else if (tag.equalsIgnoreCase(getString(R.string.update))) {
                if (!TextUtils.isEmpty(message))
                    showToast(message);
                // Closing after a successful save returns to the screen that opened the form.
                finish();
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    /**
     * Reply 25: the store's verdict on the address, shown either way.
     */
    void handleVerifyResponse(Message msg) {
        progressDialog.dismiss();
        String message = msg.getData().getString(getString(R.string.message));
        if (!TextUtils.isEmpty(message))
            showToast(message);
    }
}
