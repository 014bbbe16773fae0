/*
 * Orientation listener that ignores the boolean it receives and asks the media controller to
 * refresh its layout whenever the dispatcher reports an orientation change.
 */
package com.brarofen.eyepetizer.player.widget;

import com.brarofen.eyepetizer.player.PlayerEventDispatcher;

final class MediaControlListener implements PlayerEventDispatcher.OrientationListener {
    final MediaController controller;

    MediaControlListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onOrientationChanged(boolean flag) {
        this.controller.refreshLayout();
    }
}
