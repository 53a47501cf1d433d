/*
 * Handles the add-to-cart button on the product details screen. It asks the activity for a variant
 * index, then either adds one unit or prompts the user to pick an option. Any exception goes to
 * ErrorReportTask.
 */
package com.normevo.store59.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class AddToCartClickListener
  implements android.view.View.OnClickListener
{
    final ProductDetailsActivity activity;

    AddToCartClickListener(ProductDetailsActivity pdp)
    {
        activity = pdp;
    }

    public void onClick(View view)
    {
        try
        {
            int variantIndex = activity.findMatchingVariant();

            // A result of -1 adds one unit to the cart. Any other value is used as an index into
            // the activity's options.
            if (variantIndex == -1) {
                activity.addToCart(1);
            }
            else
            {
                String variantName;
                // An index past the end of options falls back to the word Product, e.g. index 3
                // with two options shows Please Select Product.
                if (activity.options.size() > variantIndex) {
                    variantName = activity.options.get(variantIndex).getName();
                }
                else {
                    variantName = "Product";
                }

                Toast toast  = Toast.makeText(activity.getApplicationContext(), "Please Select " + variantName, Toast.LENGTH_SHORT);
                // Centred just under the action bar, 20 px below it.
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, activity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material) + 20);
                toast.show();
                // The activity's progress dialog is dismissed on this path because no cart request
                // is sent here.
                activity.progressDialog.dismiss();
            }
        }
        catch(Exception exception)
        {
            (new ErrorReportTask(activity, exception, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), activity.getClass().getSimpleName())).execute(new String[0]);
        }
    }
}
