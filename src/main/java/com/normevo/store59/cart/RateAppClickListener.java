/*
 * Sends the user to the app's store listing with an ACTION_VIEW intent, slides it in, then logs a
 * rating event through the page's tracker. The event carries the app category, the rate action,
 * the app name and a value of 1.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normevo.store59.R;

class RateAppClickListener implements View.OnClickListener {
    final MorePageFragment outerPage;
    RateAppClickListener(MorePageFragment morePageFragment) {
        outerPage = morePageFragment;
    }
    @Override
    public void onClick(View v) {
        // Store URL is the configured base string plus this app's package name, for example base +
        // "com.normevo.store59".
        final Intent rateApp = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(outerPage.getString(R.string.play_store_base_url)
                        + outerPage.getActivity().getPackageName()));
        // If no app can open the URL this throws ActivityNotFoundException. In that case neither
        // the transition nor the event runs.
        outerPage.startActivity(rateApp);
        outerPage.getActivity().overridePendingTransition(
                R.anim.shopify_right_in,
                R.anim.shopify_left_out);
        // Track the app rate event
        outerPage.tracker.trackEvent(
                outerPage.getString(R.string.category_app), outerPage
                        .getString(R.string.action_app_rate), outerPage
                        .getString(R.string.app_name), 1L);
    }
}
