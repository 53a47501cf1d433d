/*
 * Dialog button handler that reloads the product. It shows a loading progress dialog and sends the
 * activity's product as request type 6, whose reply ProductDetailsHandler passes to
 * handleProductResponse.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class ProductLoadDialogListener
  implements android.content.DialogInterface.OnClickListener
{
    final ProductDetailsActivity activity;
    
    ProductLoadDialogListener(ProductDetailsActivity pdp)
    {
        activity = pdp;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Failures here are reported under this listener's class name, whereas the other product
        // listeners report under the activity's name.
        try
        {
            activity.progressDialog.setTitle(activity.getResources().getString(R.string.loading));
            activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
            activity.progressDialog.show();

            Bundle data = new Bundle();
            data.putSerializable(activity.getString(R.string.list), activity.product);
            activity.sendRequest(6, data);
        }
        catch(Exception exception)
        {
            (new ErrorReportTask(activity, exception, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName())).execute(new String[0]);
        }
    }
}
