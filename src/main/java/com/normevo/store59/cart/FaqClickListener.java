/*
 * Opens the FAQ screen from the owning more page when tapped and slides it in from the right. The
 * intent is built from the application context, but the fragment starts it.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;
import com.normevo.store59.activities.FAQActivity;

class FaqClickListener implements View.OnClickListener {
    final MorePageFragment outerPage; FaqClickListener(MorePageFragment morePageFragment) {
        outerPage = morePageFragment;
    }
    @Override
    public void onClick(final View v) {
        final Intent faqIntent = new Intent(v.getContext()
                .getApplicationContext(), FAQActivity.class);
        outerPage.startActivity(faqIntent);
        outerPage.getActivity().overridePendingTransition(
                R.anim.shopify_right_in,
                R.anim.shopify_left_out);
    }
}
