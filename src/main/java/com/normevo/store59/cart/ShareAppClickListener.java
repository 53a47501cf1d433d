/*
 * Shares a plain-text message through the system chooser titled "Share with", then logs a share
 * event with value 1. The message is the page's shareText, a blank line, then the store base URL
 * followed by this package name.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;

class ShareAppClickListener implements View.OnClickListener {
    final MorePageFragment outerPage;
    ShareAppClickListener(MorePageFragment morePageFragment) {
        outerPage = morePageFragment;
    }
    @Override
    public void onClick(View v) {
        final Intent shareApp = new Intent(
                Intent.ACTION_SEND);
        shareApp.setType("text/plain");
        // Example: a shareText of "Try us" gives "Try us", two newlines, then the base URL and
        // package name joined with no separator.
        shareApp.putExtra(Intent.EXTRA_TEXT,
                outerPage.shareText + "\n\n"
                        + outerPage
                        .getString(R.string.play_store_base_url)
                        + outerPage.getActivity()
                        .getPackageName());
        outerPage.startActivity(Intent.createChooser(
                shareApp, "Share with"));
        // Track the share app event
        outerPage.tracker.trackEvent(
                outerPage.getString(R.string.category_app), outerPage
                        .getString(R.string.action_app_shared), outerPage
                        .getString(R.string.app_name), 1L);
    }
}
