/*
 * Reacts to player states for the home page's ad video: state -1 or 31 ends the ad, counting the
 * play, resetting the linkage position, starting the exit animation and sending tracking; state 21
 * mutes the player and passes linkage data on; state 12 only sends tracking.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher;
import com.brarofen.eyepetizer.util.VideoLinkageController;

class HomePagePlayerStateListener implements PlayerEventDispatcher.PlayerStateListener {
    final HomePageActivity activity;

    HomePagePlayerStateListener(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    public void onStateChanged(int playerState) {
        // isError is true only for state -1, which then takes the same ending path as state 31.
        boolean isError = true;
        if (playerState != -1) {
            isError = false;
        }
        if (isError || playerState == 31) {
            this.activity.countdownFinished = true;
            // The new count is the activity's playCount plus one, e.g. 2 becomes 3; the activity's
            // own playCount field is not changed here.
            this.activity.adInfo.setPlayCount(this.activity.playCount + 1);
            VideoLinkageController.setPosition(0);
            this.activity.playExitAnimation();
            AdTrackerHelper.getInstance().trackPlayList(this.activity.adInfo.getAdTrack());
        } else if (playerState == 21) {
            // Volume 0.0 on both channels mutes the ad; linkage data is passed to
            // VideoLinkageController only when adInfo reports the ad as linked.
            this.activity.videoPlayer.setVolume(0.0f, 0.0f);
            if (this.activity.adInfo.isIfLinkage()) {
                VideoLinkageController.setCurrentVrVideo(this.activity.videoPlayer.getVideoView());
                VideoLinkageController.setVideoHeight(this.activity.adInfo.getLinkageAdId());
            }
        } else if (playerState == 12) {
            AdTrackerHelper.getInstance().trackPlayList(this.activity.adInfo.getAdTrack());
        }
    }
}
