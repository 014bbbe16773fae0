/*
 * Click handler that opens the detail screen for the auto-play controller's current video. It
 * passes the controller's current seek position along with the video's model id.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.util.ActivityNavigator;

final class CacheClickListener implements View.OnClickListener {
    final AutoPlayMediaController controller;

    CacheClickListener(AutoPlayMediaController autoPlayMediaController) {
        this.controller = autoPlayMediaController;
    }

    @Override
    public void onClick(View view) {
        AutoPlayMediaController autoPlayMediaController = this.controller;
        // Read from the same inner player controller that supplies the video model, so the
        // position and id describe one video.
        int position = autoPlayMediaController.controller.getSeekPosition();
        ActivityNavigator.openDetailWithPos(view.getContext(), autoPlayMediaController.controller.getVideoModel().getModelId(), position);
    }
}
