package com.normevo.store59.activities;

import android.content.DialogInterface;

/**
 * Button listener that does nothing, leaving the dialog's default dismiss behaviour.
 */
class ProductDetailsNoOpDialogListener implements DialogInterface.OnClickListener {

	final ProductDetailsActivity activity;

    ProductDetailsNoOpDialogListener(ProductDetailsActivity activity)
    {
        this.activity = activity;
    }

       @Override
       public void onClick(DialogInterface arg0, int arg1) {
    	   
    	   
       }
	    
}
