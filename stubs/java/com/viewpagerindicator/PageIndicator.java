// Stand-in for ViewPagerIndicator's PageIndicator (com.viewpagerindicator.PageIndicator).
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A view that follows the pages of a pager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager viewPager);
}
