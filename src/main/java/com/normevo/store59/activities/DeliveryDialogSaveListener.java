/*
 * Dialog button callback holding the ProductDetailsActivity passed to its constructor, stored as
 * given and kept for its whole lifetime.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;

class DeliveryDialogSaveListener implements DialogInterface.OnClickListener {

	final ProductDetailsActivity activity;

    DeliveryDialogSaveListener(ProductDetailsActivity activity)
    {
        this.activity = activity;
    }

       @Override
       public void onClick(DialogInterface dialog, int which) {
    	   
    	   
       }
	    
}
