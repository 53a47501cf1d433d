/*
 * Retry button handler. When online it hides the error view and re-sends the popular (2),
 * collection (3), product page (18, with the current lastTag) and config (29) requests. When
 * offline it keeps the error view up with the check-internet message.
 */
package com.normevo.store59.cart;

import android.os.Bundle;
import android.view.View;

import com.normevo.store59.R;

class RetryClickListener implements View.OnClickListener{
    
    final ShopHomeFragment fragment;
    
    RetryClickListener(ShopHomeFragment fragment){this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        if(fragment.networkChecker.isConnected()){
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
            fragment.endTextView.setVisibility(View.GONE);
            // Each sendRequest raises pendingRequests; the matching handlers lower it and show the
            // error view again if all replies leave nothing to show.
            fragment.sendRequest(2, null);
            fragment.sendRequest(3, null);
            Bundle bundle = new Bundle();
            bundle.putString("TAG", fragment.lastTag);
            fragment.sendRequest(18, bundle);
            fragment.sendRequest(29, null);
        }else{
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.errorDescription.setText(fragment.getResources().getString(R.string.check_internet));
        }
    }
}
