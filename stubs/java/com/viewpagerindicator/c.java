// Stand-in for ViewPagerIndicator's page indicator listener under its shrunk name (com.viewpagerindicator.c).
package com.viewpagerindicator;

/**
 * Page-change listener that is handed its pager.
 */
public interface c extends PageIndicator {
}
