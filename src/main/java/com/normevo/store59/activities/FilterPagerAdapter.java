/*
 * Feeds the FilterActivity's tab pager. Page titles and the page count come from
 * activity.tabTitles. Positions 0 to 3 map in order to FilterFragment, ColorFilterFragment,
 * SizeFilterFragment and DiscountFilterFragment. Each getItem call builds a new fragment, which
 * FragmentPagerAdapter then keeps in the given FragmentManager.
 */
package com.normevo.store59.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.normevo.store59.cart.ColorFilterFragment;
import com.normevo.store59.cart.DiscountFilterFragment;
import com.normevo.store59.cart.FilterFragment;
import com.normevo.store59.cart.SizeFilterFragment;

public class FilterPagerAdapter extends FragmentPagerAdapter {

    final FilterActivity activity;

    public FilterPagerAdapter(FilterActivity filterActivity, FragmentManager fm) {
        super(fm);
        activity = filterActivity;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return activity.tabTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 3 get a fragment; any other position falls through the switch and
        // returns null.
        Fragment fragment = null;

        switch(position)
        {
            case 0:
                fragment = new FilterFragment();
                break;
            case 1:
                fragment = new ColorFilterFragment();
                break;
            case 2:
                fragment = new SizeFilterFragment();
                break;
            case 3:
                fragment = new DiscountFilterFragment();
                break;
        }

       return fragment;
    }

    @Override
    public int getCount() {
        return activity.tabTitles.size();
    }


}
