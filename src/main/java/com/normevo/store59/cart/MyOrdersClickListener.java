/*
 * Opens the orders screen from the more page on tap. Unlike the other row listeners it sets no
 * custom transition, so the system default applies.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.activities.MyOrdersActivity;

class MyOrdersClickListener implements View.OnClickListener {
    final MorePageFragment outerPage;
    MyOrdersClickListener(MorePageFragment morePageFragment) {
        outerPage = morePageFragment;
    }
    @Override
    public void onClick(final View v) {
        final Intent manageOrders = new Intent(v
                .getContext().getApplicationContext(),
                MyOrdersActivity.class);
        outerPage.startActivity(manageOrders);
    }
}
