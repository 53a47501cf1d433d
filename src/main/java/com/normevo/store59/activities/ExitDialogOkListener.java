package com.normevo.store59.activities;

import android.content.DialogInterface;

/**
 * Dialog OK button that closes the product screen.
 */
class ExitDialogOkListener
  implements android.content.DialogInterface.OnClickListener
{
    final ProductDetailsActivity activity;
    
    ExitDialogOkListener(ProductDetailsActivity productDetailsActivity)
    {
        activity = productDetailsActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
