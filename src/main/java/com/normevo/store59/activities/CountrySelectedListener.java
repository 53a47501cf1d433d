/*
 * Loads the states of the country picked in EditAddressActivity. It sends request 22 tagged with
 * the states label and carrying the chosen country, and shows the form's wait dialog until the
 * reply.
 */
package com.normevo.store59.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
    final EditAddressActivity activity;

    CountrySelectedListener(EditAddressActivity editAddressActivity) {
        this.activity = editAddressActivity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Row 0 holds the placeholder or the saved country, and an empty list means the
            // countries are not loaded yet; neither case sends a request.
            if (this.activity.countries.size() != 0 && position != 0) {
                // Emptying cities lets the states reply redraw the city picker with only its first
                // row.
                this.activity.cities = new ArrayList<>();
                this.activity.progressDialog.setMessage(this.activity.getResources().getString(R.string.please_wait_msg));
                this.activity.progressDialog.show();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", this.activity.getString(R.string.states));
                // Example: row 3 maps to countries.get(2).
                bundle.putSerializable(this.activity.getString(R.string.message), this.activity.countries.get(position - 1));
                this.activity.sendRequest(22, bundle);
            }
        } catch (Exception ex) {
            new ErrorReportTask(this.activity, ex, this.activity.getResources().getString(R.string.app_id), this.activity.getResources().getString(R.string.api_key), this.activity.getClass().getSimpleName()).execute(new String[0]);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
