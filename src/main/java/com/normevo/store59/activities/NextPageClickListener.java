package com.normevo.store59.activities;

import android.view.View;

/**
 * Scrolls to the page after the one that was selected when this listener was made.
 */
class NextPageClickListener
  implements android.view.View.OnClickListener
{
    final FullScreenPageChangeListener owner;
    final int page;

    NextPageClickListener(FullScreenPageChangeListener pageChangeListener, int currentPage)
    {
        owner = pageChangeListener;
        page = currentPage;
    }

    public void onClick(View view)
    {
        owner.activity.galleryPager.a(page + 1, true);
    }
}
