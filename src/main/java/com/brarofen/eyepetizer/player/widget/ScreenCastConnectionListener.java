/*
 * Cast player listener for the media controller. A disconnect leaves cast mode, while each player
 * info update hides the local controls and enters cast mode with the service info from that
 * update.
 */
package com.brarofen.eyepetizer.player.widget;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.brarofen.eyepetizer.player.cast.listener.CastPlayerListener;

final class ScreenCastConnectionListener implements CastPlayerListener {
    final MediaController controller;

    ScreenCastConnectionListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onPlayerDisconnected() {
        this.controller.exitCastMode();
    }

    @Override
    public void onPlayerInfoUpdate(LelinkPlayerInfo lelinkPlayerInfo) {
        MediaController mediaController = this.controller;
        // Controls are hidden before entering cast mode, and this repeats on every info update,
        // not only the first.
        mediaController.setControlsVisible(false);
        mediaController.enterCastMode(lelinkPlayerInfo.getLelinkServiceInfo());
    }
}
