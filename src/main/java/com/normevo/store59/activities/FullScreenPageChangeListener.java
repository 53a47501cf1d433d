/*
 * Page listener for the full-screen image gallery. On each page selection it rebinds the
 * activity's left and right arrows to step one page back or forward from the selected position.
 * The scroll callbacks and setViewPager do nothing.
 */
package com.normevo.store59.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.PageIndicator;

class FullScreenPageChangeListener
  implements PageIndicator
{
    final ProductFullScreenActivity activity;

    FullScreenPageChangeListener(ProductFullScreenActivity productfullscreenactivity)
    {
        activity = productfullscreenactivity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    // Page selected: show the arrows that lead to existing pages
    @Override
    public void onPageSelected(int position)
    {
        // bringToFront raises each arrow within its parent's drawing order, above views added
        // before it.
        activity.leftArrow.bringToFront();
        activity.rightArrow.bringToFront();
        activity.leftArrow.setVisibility(View.VISIBLE);
        // New listeners are made on each selection so the arrows capture the current position;
        // selecting page 2 makes them jump to 1 and 3.
        activity.leftArrow.setOnClickListener(new PreviousPageClickListener(this, position));

        activity.rightArrow.setVisibility(View.VISIBLE);
        activity.rightArrow.setOnClickListener(new NextPageClickListener(this, position));

        if(position == 0)
            activity.leftArrow.setVisibility(View.GONE);
        // With five images the last position is 4. A single image hides both arrows, since
        // position 0 is also the last.
        if(position == -1 + activity.imageUrls.size())
            activity.rightArrow.setVisibility(View.GONE);
    }

    @Override
    public void setViewPager(ViewPager viewpager)
    {
    }
}
