package com.normevo.store59.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.normevo.store59.R;

/**
 * Searches as the user types: each change starts a fresh first page after a short pause, so one
 * request goes out per burst of typing. An empty field shows the categories again.
 */
class SearchTextWatcher implements TextWatcher, Runnable {

    /**
     * Pause after the last keystroke before the search is sent, in milliseconds.
     */
    static final long SEARCH_DELAY = 500;

    final SearchProductActivity activity;

    SearchTextWatcher(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.pendingRunnable != null) {
            activity.handler.removeCallbacks(activity.pendingRunnable);
        }
        // A new keyword starts from the first page; the reply tagged "1" clears the old results.
        activity.pageTag = "0";
        if (TextUtils.isEmpty(s.toString().trim())) {
            activity.pendingSearch = false;
            activity.closeIconView.setVisibility(View.GONE);
            activity.searchIconView.setVisibility(View.VISIBLE);
            activity.productRecyclerView.setVisibility(View.GONE);
            ((TextView) activity.findViewById(R.id.search_top_title_TextView)).setText(activity.getString(R.string.select_from_category));
            activity.showCategoriesIfAvailable();
        } else {
            activity.closeIconView.setVisibility(View.VISIBLE);
            activity.searchIconView.setVisibility(View.GONE);
            activity.pendingSearch = true;
            // The old keyword's results go, so a keyword without matches shows the no-result text.
            activity.products.clear();
            if (activity.productAdapter != null)
                activity.productAdapter.notifyDataSetChanged();
            activity.pendingRunnable = this;
            activity.handler.postDelayed(this, SEARCH_DELAY);
        }
    }

    /**
     * The pause has passed: send the search for the text as it stands.
     */
    @Override
    public void run() {
        if (activity.pendingSearch) {
            activity.pendingSearch = false;
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.sendSearch();
        }
    }
}
