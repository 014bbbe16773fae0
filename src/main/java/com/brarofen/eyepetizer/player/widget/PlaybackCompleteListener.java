/*
 * Ready listener that forwards the player dispatcher's ready event to the media controller's
 * onPlayerReady and does nothing else.
 */
package com.brarofen.eyepetizer.player.widget;

import com.brarofen.eyepetizer.player.PlayerEventDispatcher;

final class PlaybackCompleteListener implements PlayerEventDispatcher.ReadyListener {
    final MediaController controller;

    PlaybackCompleteListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onReady() {
        this.controller.onPlayerReady();
    }
}
