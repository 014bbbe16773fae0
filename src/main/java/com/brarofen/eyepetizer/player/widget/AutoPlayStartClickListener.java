/*
 * Click handler for the auto-play overlay's play icon. It makes the icon unclickable, starts
 * playback through the container's controller, and then hides the overlay with animation.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

final class AutoPlayStartClickListener implements View.OnClickListener {
    final AutoPlayInfoContainer container;

    AutoPlayStartClickListener(AutoPlayInfoContainer autoPlayInfoContainer) {
        this.container = autoPlayInfoContainer;
    }

    @Override
    public void onClick(View view) {
        AutoPlayInfoContainer autoPlayInfoContainer = this.container;
        // Disabled first so further taps on the icon are not taken as clicks while playback starts
        // and the overlay hides.
        autoPlayInfoContainer.playIcon.setClickable(false);
        autoPlayInfoContainer.controller.startPlayback();
        autoPlayInfoContainer.hideWithAnimation();
    }
}
