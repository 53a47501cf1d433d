/*
 * Click handler that finishes the full-screen image activity, returning to whichever screen
 * started it.
 */
package com.normevo.store59.activities;

import android.view.View;

class FullScreenCloseListener
  implements android.view.View.OnClickListener
{
    final ProductFullScreenActivity activity;

    FullScreenCloseListener(ProductFullScreenActivity productfullscreenactivity)
    {
        activity = productfullscreenactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
