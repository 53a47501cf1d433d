// Stand-in for the Android support library's PagerAdapter (android.support.v4.view.PagerAdapter):
// the pages of the ViewPager stand-in.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and removes the pages of a pager; the pager passes itself as the container.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem was not overridden");
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Called after the pager has made or removed pages. */
    public void finishUpdate(ViewGroup container) {
    }
}
