/*
 * Flips the overlay's expanded flag on each tap. It then updates the toggle icon and volume from
 * the new value and reports that value to the overlay listener when one is set.
 */
package com.brarofen.eyepetizer.advertise.binding;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final VideoAdOverlay overlay;

    ToggleClickListener(VideoAdOverlay videoAdOverlay) {
        this.overlay = videoAdOverlay;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VideoAdOverlay videoOverlay = this.overlay;
        videoOverlay.expanded = !videoOverlay.expanded;
        this.overlay.updateToggleIcon(this.overlay.expanded);
        if (this.overlay.listener != null) {
            this.overlay.listener.onFullscreenToggled(this.overlay.expanded);
        }
    }
}
