package com.normevo.store59.activities;

import android.content.DialogInterface;

/**
 * A second listener that does nothing, for another dialog button.
 */
class ProductDetailsNoOpDialogListener2 implements DialogInterface.OnClickListener {

	final ProductDetailsActivity activity;

    ProductDetailsNoOpDialogListener2(ProductDetailsActivity activity)
    {
        this.activity = activity;
    }

       @Override
       public void onClick(DialogInterface arg0, int arg1) {
    	   
    	   
       }
	    
}
