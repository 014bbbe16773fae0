/*
 * Page listener for the author detail tabs: on selection it stores the tab on the fragment and
 * logs a page event, ignoring scroll callbacks.
 */
package com.brarofen.eyepetizer.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.manager.ManagerUtils;

class PgcTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PgcDetailTabFragment fragment;

    PgcTabPageChangeListener(PgcDetailTabFragment pgcDetailTabFragment) {
        this.fragment = pgcDetailTabFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        this.fragment.currentTab = this.fragment.getTab(i);
        if (this.fragment.currentTab != null) {
            // The key depends on isPgc, with pgcId as the value either way; for example, a non-PGC
            // page 7 with tab "Videos" logs "profile?userID=7&title=Videos".
            if (this.fragment.isPgc) {
                ManagerUtils.logEvent("profile?pgcID=" + this.fragment.pgcId + "&title=" + this.fragment.currentTab.getName());
                return;
            }
            ManagerUtils.logEvent("profile?userID=" + this.fragment.pgcId + "&title=" + this.fragment.currentTab.getName());
        }
    }
}
