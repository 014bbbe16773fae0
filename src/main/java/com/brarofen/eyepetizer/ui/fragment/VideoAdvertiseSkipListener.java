/*
 * Forwards a tap on the skip control to the video ad landing fragment's finishAd and keeps no
 * state besides the fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class VideoAdvertiseSkipListener implements View.OnClickListener {
    private final VideoAdvertiseLandingFragment fragment;

    VideoAdvertiseSkipListener(VideoAdvertiseLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishAd();
    }
}
