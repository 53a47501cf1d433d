/*
 * Dialog button callback tied to the ProductDetailsActivity it receives once through its
 * constructor and keeps for its own lifetime.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;

class DeliveryDialogCancelListener implements DialogInterface.OnClickListener {

	final ProductDetailsActivity activity;

    DeliveryDialogCancelListener(ProductDetailsActivity activity)
    {
        this.activity = activity;
    }

       @Override
       public void onClick(DialogInterface dialog, int which) {
    	   
    	   
       }
	    
}
