/*
 * A tab colorizer that returns 0 for both indicator and divider at every position; it keeps no
 * reference to the fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

class HomePageTabLayoutListener implements SlidingTabLayout.TabColorizer {
    HomePageTabLayoutListener(HomePageFragment fragment) {
    }

    @Override
    public int getIndicatorColor(int position) {
        return 0;
    }

    @Override
    public int getDividerColor(int position) {
        return 0;
    }
}
