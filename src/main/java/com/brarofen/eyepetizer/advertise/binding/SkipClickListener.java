/*
 * Handles the skip-ad action button: posts event 1005 with the player's position, then dismisses
 * the overlay.
 */
package com.brarofen.eyepetizer.advertise.binding;

import android.view.View;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;

class SkipClickListener implements View.OnClickListener {

    final VideoAdOverlay overlay;

    SkipClickListener(VideoAdOverlay videoAdOverlay) {
        this.overlay = videoAdOverlay;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The position is read before dismiss, because dismiss stops and destroys the player.
        RxBus.getInstance().post(new RxEvent(1005, this.overlay.player.getCurrentPosition()));
        this.overlay.dismiss(false);
    }
}
