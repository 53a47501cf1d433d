/*
 * Holds the child views of one address row, so AddressAdapter looks them up once at inflation and
 * reuses them on every later bind of that row.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddressViewHolder {

	final AddressAdapter adapter;

    ImageView selectedView;
    TextView nameView;
    TextView mobileView;
    TextView addressView;
    TextView cityView;
    TextView stateView;
    TextView countryView;
	TextView bottomView;

    LinearLayout editView;
    LinearLayout removeView;
	View borderView;

    AddressViewHolder(AddressAdapter addressAdapter) {
		adapter = addressAdapter;
	}
}
