/*
 * Only onPageSelected acts, passing the pager's selected index to the activity's
 * updatePageIndicator; scroll offsets and scroll state changes are ignored, so the indicator
 * changes on selection, not during a drag.
 */
package com.brarofen.eyepetizer.ui.lbsui;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the page indicator of TfLbsImagesActivity on the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TfLbsImagesActivity activity;

    PageChangeListener(TfLbsImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is zero-based, as ViewPager reports it.
        activity.updatePageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
