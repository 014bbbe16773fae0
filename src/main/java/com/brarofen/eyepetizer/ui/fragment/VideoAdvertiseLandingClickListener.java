/*
 * Forwards a tap on its view to the video ad landing fragment's clickAd and keeps no state besides
 * the fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class VideoAdvertiseLandingClickListener implements View.OnClickListener {
    private final VideoAdvertiseLandingFragment fragment;

    VideoAdvertiseLandingClickListener(VideoAdvertiseLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clickAd();
    }
}
