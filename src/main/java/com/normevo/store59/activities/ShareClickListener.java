/*
 * Shares the product at the clicked row through the system share sheet as plain text, then records
 * a share event. The row position comes from the view's tag, which ProductListAdapter sets while
 * binding, and it indexes the activity's productList directly. Every failure along the way is sent
 * as an error report.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class ShareClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;

    ShareClickListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag holds the boxed row position. A missing tag fails when unboxed, and the
            // catch below turns that into an error report.
            int position = (int) v.getTag();
            Product product = adapter.activity.productList.get(position);

            Spanned spannedStr = null;

            // Titles may contain HTML markup, so fromHtml turns them into styled text. An empty or
            // null title is replaced by a single space before the conversion.
            if (!TextUtils.isEmpty(product.getTitle()))
                spannedStr = Html.fromHtml(product.getTitle());
            else
                spannedStr = Html.fromHtml(" ");

            // Joining the Spanned into a String uses its toString, so only the plain title text
            // goes into the message.
            String header = "Check out what I have found on the " + adapter.activity.getString(R.string.app_name) + ". \nI think you will like the " + spannedStr + ".\n\n";

            String messageToShare = header + product.getUrl();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, messageToShare);
            adapter.activity.startActivity(Intent.createChooser(intent, "Sharing " + spannedStr + " via " + adapter.activity.getString(R.string.app_name)));

            // The event is recorded after the chooser starts; if tracking fails, it is reported
            // like any other error here.
            adapter.activity.appConfig.trackEvent(adapter.activity.getString(R.string.category_product), adapter.activity.getString(R.string.action_product_shared), product.getId(), 1);
        } catch (Exception e) {
            new ErrorReportTask(adapter.activity, e, adapter.activity.getResources().getString(R.string.app_id), adapter.activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
