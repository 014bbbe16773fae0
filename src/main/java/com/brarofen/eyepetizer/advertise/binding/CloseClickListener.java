/*
 * Passes taps on the overlay's close text to the listener's onBack, without dismissing the overlay
 * or stopping the player. With no listener set, a tap does nothing.
 */
package com.brarofen.eyepetizer.advertise.binding;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final VideoAdOverlay overlay;

    CloseClickListener(VideoAdOverlay videoAdOverlay) {
        this.overlay = videoAdOverlay;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.overlay.listener != null) {
            this.overlay.listener.onBack();
        }
    }
}
