/*
 * Opens the product's HTML content in WebViewTitleActivity. It parses the product's content JSON
 * and, when content_type is html, passes the first data entry's url and the product title as
 * extras. Parse errors and missing keys are reported through ErrorReportTask.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store59.R;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class HtmlContentClickListener
  implements android.view.View.OnClickListener
{
    final ProductDetailsActivity activity;
    
    HtmlContentClickListener(ProductDetailsActivity pdp)
    {
        activity = pdp;
    }

    public void onClick(View view)
    {
        try
        {
            String s = activity.product.getContentJson();
            // Empty or null content does nothing. A content_type other than html also does
            // nothing, because optString yields an empty string when the key is absent.
            if(!TextUtils.isEmpty(s))
            {
                JSONObject jsonobject = new JSONObject(s);
                if(jsonobject.optString("content_type").equals("html"))
                {
                    // Reads data[0].url. An empty data array or a missing url throws here, so the
                    // error is reported instead of a page opening.
                    String url = jsonobject.getJSONArray("data").getJSONObject(0).getString("url");
                    Intent intent = new Intent(activity, WebViewTitleActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", activity.product.getTitle());
                    activity.startActivity(intent);
                }
            }
        }
        catch(Exception exception)
        {
            (new ErrorReportTask(activity, exception, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), activity.getClass().getSimpleName())).execute(new String[0]);
        }
    }
}
