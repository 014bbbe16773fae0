/*
 * Time listener that refreshes the auto-play controller's labels on each tick. Position and
 * duration are formatted as times, the seek label takes the controller's own time text, and the
 * buffered percent is ignored.
 */
package com.brarofen.eyepetizer.player.widget;

import com.brarofen.eyepetizer.player.PlayerEventDispatcher;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;

final class PlaybackProgressListener implements PlayerEventDispatcher.TimeListener {
    final AutoPlayMediaController controller;

    PlaybackProgressListener(AutoPlayMediaController autoPlayMediaController) {
        controller = autoPlayMediaController;
    }

    @Override
    public void onTimeUpdate(long pos, long duration, float bufferedPercent) {
        AutoPlayMediaController mediaController = controller;
        // Both long values are cast to int before formatting, so values above Integer.MAX_VALUE
        // wrap around.
        mediaController.currentTime.setText(PlayerUtils.formatTime((int) pos));
        mediaController.endTime.setText(PlayerUtils.formatTime((int) duration));
        mediaController.seekTimeMin.setText(mediaController.getTimeText());
    }
}
