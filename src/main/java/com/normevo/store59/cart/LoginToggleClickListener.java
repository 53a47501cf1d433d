/*
 * Acts on the login row of the more page by reading the page's loggedIn flag. A logged-in user
 * gets the logout confirmation dialog. Anyone else is sent to the login screen as a non-guest,
 * with a slide transition.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;
import com.normevo.store59.activities.LoginActivity;

class LoginToggleClickListener implements View.OnClickListener {
    final MorePageFragment outerPage;
    LoginToggleClickListener(MorePageFragment morePageFragment){
        outerPage=morePageFragment;
    }
    @Override
    public void onClick(final View v) {
            // The flag is refreshed only by the page's service replies. A tap before the first
            // reply sees the default false and opens the login screen.
            if (outerPage.loggedIn) {
                outerPage.showLogoutDialog();
            } else {
                final Intent loginIntent = new Intent(outerPage.hostActivity,
                        LoginActivity.class);
                loginIntent.putExtra("is_guest_login", false);
                outerPage.hostActivity
                        .startActivity(loginIntent);
                outerPage.getActivity().overridePendingTransition(
                        R.anim.shopify_right_in,
                        R.anim.shopify_left_out);
            }

    }
}
