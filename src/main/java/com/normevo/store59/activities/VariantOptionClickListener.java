/*
 * Stores the tapped option value, taken from the view's tag, at this option index after clearing
 * that choice and every later one. It then refreshes the options and the stock state.
 */
package com.normevo.store59.activities;

import android.view.View;

class VariantOptionClickListener
  implements android.view.View.OnClickListener
{
    final ProductDetailsActivity activity;
    final int index;
    
    VariantOptionClickListener(ProductDetailsActivity pdp, int optionIndex)
    {
        activity = pdp;
        index = optionIndex;
    }

    public void onClick(View view)
    {
        // With three options and index 1, choices 1 and 2 are cleared, so only option 0 is kept.
        for(int i = index; i < activity.selectedOptions.length; i++)
        {
                activity.selectedOptions[i] = "";
        }

        activity.selectedOptions[index] = (String)view.getTag();
        activity.refreshOptions();
        activity.updateStockState();
    }
}
