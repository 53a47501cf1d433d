/*
 * Shows the settings layout and opens profile editing through OpenEditProfileListener when the
 * edit-profile row is tapped. It sends no service requests, so the connection callback is left
 * empty.
 */
package com.normevo.store59.activities;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.normevo.store59.R;

public class SettingsActivity extends ShopifyBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        RelativeLayout editProfileRow = (RelativeLayout)findViewById(R.id.layout_edit_profile);
        editProfileRow.setOnClickListener(new OpenEditProfileListener(this));
    }

    /**
     * Nothing needs the service on this screen, so the connection event is ignored.
     */
    @Override
    protected void onServiceConnected(ComponentName className, IBinder service) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
}
