/*
 * Click handler that smooth-scrolls the full-screen gallery pager to page 1, the second page,
 * whichever view was clicked.
 */
package com.normevo.store59.activities;

import android.view.View;

class FullScreenPageSelectListener
  implements android.view.View.OnClickListener
{
    final ProductFullScreenActivity activity;

    FullScreenPageSelectListener(ProductFullScreenActivity productfullscreenactivity)
    {
        activity = productfullscreenactivity;
    }

    public void onClick(View view)
    {
        activity.galleryPager.setCurrentItem(1, true);
    }
}
