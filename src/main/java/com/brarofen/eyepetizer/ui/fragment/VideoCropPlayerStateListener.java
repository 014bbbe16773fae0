/*
 * Drives crop preview playback from player state codes. State 12 starts the video. State 31 seeks
 * back to the thumb bar's begin time and starts again when videoView exists. Every other state is
 * ignored.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.player.PlayerEventDispatcher;

class VideoCropPlayerStateListener implements PlayerEventDispatcher.PlayerStateListener {
    final VideoCropFragment fragment;

    VideoCropPlayerStateListener(VideoCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 12:
                this.fragment.startVideo();
                return;
            case 31:
                // Without a videoView, state 31 does nothing, not even startVideo.
                if (this.fragment.videoView != null) {
                    this.fragment.videoView.seekTo(this.fragment.thumbBar.getBeginTime());
                    this.fragment.startVideo();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
