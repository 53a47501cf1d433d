/*
 * Opens the contact-us screen when its view is tapped. The owning more page starts the activity,
 * and the page's activity then applies a slide transition: the new screen comes in from the right
 * and the old one leaves to the left.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;
import com.normevo.store59.activities.ContactUsActivity;

class ContactUsClickListener implements View.OnClickListener {
    final MorePageFragment outerPage;
    ContactUsClickListener(MorePageFragment morePageFragment) {
        outerPage = morePageFragment;
    }
    @Override
    public void onClick(final View v) {
        final Intent contactUsIntent = new Intent(v
                .getContext().getApplicationContext(),
                ContactUsActivity.class);
        outerPage.startActivity(contactUsIntent);
        // This call must come after startActivity, because overridePendingTransition changes only
        // the transition that was just requested.
        outerPage.getActivity().overridePendingTransition(
                R.anim.shopify_right_in,
                R.anim.shopify_left_out);
    }
}
