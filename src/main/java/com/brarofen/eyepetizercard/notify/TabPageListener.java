/*
 * Reacts to page changes in the notification pager. It keeps the pager on the selected page and
 * sends that tab's click tracking event if it has one. Scroll callbacks are ignored.
 */
package com.brarofen.eyepetizercard.notify;

import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizercard.model.Tracking;

class TabPageListener implements ViewPager.OnPageChangeListener {
    final NotifyMsgFragment2 fragment;
    TabPageListener(NotifyMsgFragment2 fragment_) {
        super();
        fragment = fragment_;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Animated move to page i. When the pager itself fired this callback, i is already the
        // current item.
        fragment.viewpager.setCurrentItem(i, true);
        // Any exception, such as an index outside fragment.tabs, is printed and swallowed so that
        // tracking cannot interrupt paging.
        try {
            TabInfo.Tab tab = fragment.tabs.get(i);
            Tracking trackingData = tab.getTrackingData();
            if (trackingData != null && trackingData.click != null) {
                TrackingManager.getInstance().track(fragment.getContext(), trackingData.click);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
