/*
 * Arrow handler that smooth-scrolls the full-screen gallery to the page after the one captured at
 * creation, e.g. page 2 goes to 3.
 */
package com.normevo.store59.activities;

import android.view.View;

class NextPageClickListener
  implements android.view.View.OnClickListener
{
    final FullScreenPageChangeListener owner;
    final int page;

    NextPageClickListener(FullScreenPageChangeListener screenpagechangelistener, int i)
    {
        owner = screenpagechangelistener;
        page = i;
    }

    public void onClick(View view)
    {
        owner.activity.galleryPager.setCurrentItem(page + 1, true);
    }
}
