package com.normevo.store59.activities;

import android.view.View;

/**
 * Finishes the activity and then ends the whole process.
 */
class ExitClickListener implements View.OnClickListener {
    final DialogShowListener dialog;

    ExitClickListener(DialogShowListener dialogShowListener) {
        this.dialog = dialogShowListener; 
    }

    public void onClick(View v) {
        this.dialog.activity.finish();
        System.exit(0);
    }
}
