package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.ui.view.listener.PullGestureDetector;

class GroupLandingPullListener extends PullGestureDetector.PullListener {
    final GroupLandingFragment fragment;

    GroupLandingPullListener(GroupLandingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * After any pull, the two flags always hold opposite values.
     */
    @Override
    public void onPullDown() {
        this.fragment.isDestroyed = true;
        this.fragment.isSkipping = false;
    }

    /**
     * A reset leaves both flags as the last pull set them.
     */
    @Override
    public void onPullReset() {
    }

    @Override
    protected void onPullUp() {
        this.fragment.isDestroyed = false;
        this.fragment.isSkipping = true;
    }
}
