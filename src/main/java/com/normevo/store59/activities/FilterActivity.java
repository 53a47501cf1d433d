package com.normevo.store59.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store59.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Tabbed filter screen: one page per filter kind (brand, colour, size, discount) under a row of
 * tab titles. Nothing is kept or returned; back and close just leave.
 */
public class FilterActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Tab titles in page order; FilterPagerAdapter makes one page for each.
     */
    ArrayList<String> tabTitles;
    ViewPager viewPager;
    LinearLayout tabsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // The titles come from a string array resource. Adding a filter kind means adding its
        // title there.
        tabTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.filter_tab_titles)));

        viewPager = (ViewPager) findViewById(R.id.filter_viewpager);
        FilterPagerAdapter adapter = new FilterPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new FilterPageChangeListener(this));

        tabsLayout = (LinearLayout) findViewById(R.id.filter_tabs_layout);
        // Tab i is made for page i, so the tab click and page change listeners can both use the
        // same index.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.filter_tab_item, tabsLayout, false);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new FilterTabClickListener(this, i));
            tabsLayout.addView(tab);
        }
        // Must follow the loop. selectTab only colours tabs that already exist.
        selectTab(0);

        ((ImageView) findViewById(R.id.filter_back_imageview)).setOnClickListener(new FilterBackListener(this));
        ((ImageView) findViewById(R.id.filter_close_imageview)).setOnClickListener(new FilterCloseListener(this));
    }

    /**
     * Marks the tab of the page shown: its title in green, the others grey.
     */
    final void selectTab(int position) {
        // A position with no tab leaves every title grey.
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.blackish_green : R.color.gray_icon));
        }
    }
}
