/*
 * Dialog button handler that finishes the product details activity whatever button index is
 * passed, closing the screen behind the dialog.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;

class ExitDialogOkListener
  implements android.content.DialogInterface.OnClickListener
{
    final ProductDetailsActivity activity;
    
    ExitDialogOkListener(ProductDetailsActivity pdp)
    {
        activity = pdp;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }
}
