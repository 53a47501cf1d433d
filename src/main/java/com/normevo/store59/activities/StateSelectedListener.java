package com.normevo.store59.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {
    final EditAddressActivity activity;

    StateSelectedListener(EditAddressActivity editAddressActivity) {
        this.activity = editAddressActivity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position 0 is skipped and the remaining positions shift down by one, so the
            // spinner's first row sits above the states; e.g. position 3 sends states.get(2).
            // Nothing is sent while states is empty.
            if (this.activity.states.size() != 0 && position != 0) {
                this.activity.progressDialog.setMessage(this.activity.getResources().getString(R.string.please_wait_msg));
                this.activity.progressDialog.show();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", this.activity.getString(R.string.cities));
                bundle.putSerializable(this.activity.getString(R.string.message), this.activity.states.get(position - 1));
                this.activity.sendRequest(22, bundle);
            }
        } catch (Exception e) {
            new ErrorReportTask(this.activity, e, this.activity.getResources().getString(R.string.app_id), this.activity.getResources().getString(R.string.api_key), this.activity.getClass().getSimpleName()).execute(new String[0]);
        }
    }

    /**
     * No request is sent when the selection is cleared.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
