/*
 * Supplies colours for the sliding tab layout: one indicator colour for every tab, read lazily
 * from resources, and 0 for dividers.
 */
package com.brarofen.eyepetizercard.notify;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

class TabColorProvider implements SlidingTabLayout.TabColorizer {
    int indicatorColor;
    final NotifyMsgFragment2 fragment;

    TabColorProvider(NotifyMsgFragment2 fragment_) {
        super();
        fragment = fragment_;
    }

    @Override
    public int getIndicatorColor(int position) {
        // 0 doubles as "not loaded yet", so the resource is read on the first call and cached. The
        // fragment must have a context at that point.
        if (indicatorColor == 0)
            indicatorColor = fragment.getContext().getResources().getColor(R.color.rx_magnitude_red);

        return indicatorColor;
    }

    @Override
    public int getDividerColor(int position) {
        return 0;
    }
}
