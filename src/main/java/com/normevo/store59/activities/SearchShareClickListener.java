package com.normevo.store59.activities;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.Product;

class SearchShareClickListener implements View.OnClickListener {
    final ProductAdapter adapter;

    SearchShareClickListener(ProductAdapter productAdapter) {
        adapter = productAdapter;
    }

    public void onClick(View view) {
        try {
            // The tag must hold an Integer position. A missing tag, or a position outside
            // products, throws and is reported in the catch below instead of crashing.
            int position = ((Integer) view.getTag()).intValue();
            Product product = adapter.activity.products.get(position);
            Spanned productName;
            if (TextUtils.isEmpty(product.getTitle())) {
                // A null or empty title becomes a single space, so neither the message nor the
                // chooser title prints "null".
                productName = Html.fromHtml(" ");
            } else {
                productName = Html.fromHtml(product.getTitle());
            }
            // The title comes from Html.fromHtml, so markup is removed first; e.g. "Tee &amp; Cap"
            // appears as "Tee & Cap".
            String message = "Check out what I have found on the " + adapter.activity.getString(R.string.app_name) + ". \nI think you will like the " + productName + ".\n\n" + product.getProductUrl();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            adapter.activity.startActivity(Intent.createChooser(intent, "Sharing " + productName + " via " + adapter.activity.getString(R.string.app_name)));
        } catch (Exception e) {
            new ErrorReportTask(adapter.activity, e, adapter.activity.getResources().getString(R.string.app_id), adapter.activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }
}
