/*
 * Dialog button handler that only cancels the dialog; onClick never reads the stored activity.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;

class DialogCancelListener
  implements android.content.DialogInterface.OnClickListener
{
    final ProductDetailsActivity activity;
    
    DialogCancelListener(ProductDetailsActivity pdp)
    {
        activity = pdp;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
