package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.ui.view.listener.PullGestureDetector;

class GroupLandingPullListener extends PullGestureDetector.PullListener {
    final GroupLandingFragment fragment;

    GroupLandingPullListener(GroupLandingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * After a left or up swipe, the two flags always hold opposite values.
     */
    @Override
    protected void onSwipeLeft() {
        this.fragment.isDestroyed = true;
        this.fragment.isSkipping = false;
    }

    /**
     * A right swipe leaves both flags as the last swipe set them.
     */
    @Override
    protected void onSwipeRight() {
    }

    @Override
    protected void onSwipeUp() {
        this.fragment.isDestroyed = false;
        this.fragment.isSkipping = true;
    }
}
