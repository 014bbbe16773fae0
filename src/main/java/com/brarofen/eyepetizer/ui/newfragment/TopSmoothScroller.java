/*
 * Smooth scroller that ends a scroll with the target item's top edge aligned to the top of the
 * list.
 */
package com.brarofen.eyepetizer.ui.newfragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

class TopSmoothScroller extends LinearSmoothScroller {

    TopSmoothScroller(CXNewVideoDetailFragment2 wrapperNewVideoDetailFragment, Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
