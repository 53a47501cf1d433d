package com.normevo.store59.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's search key sends the search at once and hides the keyboard.
 */
class EditorActionListener implements TextView.OnEditorActionListener {

    final SearchProductActivity activity;

    EditorActionListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden even when the query is empty.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (TextUtils.isEmpty(v.getText().toString().trim())) {
            // Returning true marks the key as handled, so an empty query sends nothing and
            // triggers no default action.
            return true;
        }
        // The typed search would follow after its pause; it is sent now instead.
        if (activity.pendingRunnable != null) {
            activity.handler.removeCallbacks(activity.pendingRunnable);
        }
        // Cleared so the cancelled delayed search is no longer counted as waiting.
        activity.pendingSearch = false;
        activity.pageTag = "0";
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.sendSearch();
        return true;
    }
}
