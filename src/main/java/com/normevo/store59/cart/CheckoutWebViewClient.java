/*
 * Steers navigation inside the checkout web view. A callback URL ends checkout by finishing the
 * activity and opening the thank-you screen. Tel and mailto links are handed to other apps, and a
 * finished page swaps the progress bar for the web view. An SSL error shows a dialog whose only
 * button, or the back key, cancels the load and closes the activity.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normevo.store59.R;
import com.normevo.store59.activities.ThankYouActivity;

class CheckoutWebViewClient extends WebViewClient {

    final CheckoutWebViewFragment fragment;

    CheckoutWebViewClient(CheckoutWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A callback match is checked before the schemes; this branch then falls through to return
        // false, so the web view also goes on loading the URL.
        if (fragment.isCallbackUrl(url)) {
            Intent intent = new Intent(fragment.getActivity(), ThankYouActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("payment_amount", fragment.paymentAmount);
            intent.putExtra("orderId", fragment.orderId);
            fragment.getActivity().finish();
            fragment.startActivity(intent);
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            fragment.startActivity(intent);
            return true;
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            fragment.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every finished page, not only the first one.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(fragment.getString(R.string.ssl_error))
                .setNegativeButton(fragment.getResources().getString(R.string.back_to_safety), new CheckoutSslCancelClickListener(this, handler))
                .setOnKeyListener(new SslBackKeyListener(this, handler));
        builder.create().show();
    }
}
