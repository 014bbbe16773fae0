/*
 * Share state listener that runs VideoShareActivity's translateOut when the share view is
 * dismissed; a completed share triggers nothing here.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;

class VideoShareDismissListener implements ShareViewNew.ShareStateListener {
    final VideoShareActivity activity;

    VideoShareDismissListener(VideoShareActivity videoShareActivity) {
        this.activity = videoShareActivity;
    }

    @Override
    public void onDismissed() {
        this.activity.translateOut();
    }

    @Override
    public void onShared() {
    }
}
