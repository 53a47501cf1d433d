package com.normevo.store59.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.normevo.store59.R;

class CountryTouchListener implements View.OnTouchListener {
    final EditAddressActivity activity;

    CountryTouchListener(EditAddressActivity editAddressActivity) {
        this.activity = editAddressActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A non-empty list means the countries were already loaded.
        if (event.getAction() == MotionEvent.ACTION_UP && this.activity.countries.size() == 0) {
            this.activity.progressDialog.setMessage(this.activity.getResources().getString(R.string.please_wait_msg));
            this.activity.progressDialog.show();
            Bundle bundle = new Bundle();
            bundle.putString("TAG", this.activity.getString(R.string.countries));
            this.activity.sendRequest(22, bundle);
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
