/*
 * Click handler that asks the container's controller to restore playback and then animates the
 * auto-play info overlay away. Unlike the start and dismiss handlers, it leaves the play icon
 * clickable.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

final class AutoPlayInfoClickListener implements View.OnClickListener {
    final AutoPlayInfoContainer container;

    AutoPlayInfoClickListener(AutoPlayInfoContainer autoPlayInfoContainer) {
        this.container = autoPlayInfoContainer;
    }

    @Override
    public void onClick(View view) {
        AutoPlayInfoContainer autoPlayInfoContainer = this.container;
        autoPlayInfoContainer.controller.restorePlayback();
        autoPlayInfoContainer.hideWithAnimation();
    }
}
