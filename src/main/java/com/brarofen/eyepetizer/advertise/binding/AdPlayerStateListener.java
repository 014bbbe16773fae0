/*
 * Carries player state changes into the ad overlay, reading and changing its package-private views
 * and player directly, so the overlay must already be inflated. State 12 reveals the controls,
 * starts the countdown and resumes playback. States -1 and 31 post the position and dismiss. Every
 * state, handled or not, is then passed on to the overlay's listener if one is set.
 */
package com.brarofen.eyepetizer.advertise.binding;

import android.view.View;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher;

class AdPlayerStateListener implements PlayerEventDispatcher.PlayerStateListener {

    final VideoAdOverlay overlay;

    AdPlayerStateListener(VideoAdOverlay videoAdOverlay) {
        this.overlay = videoAdOverlay;
    }


    @Override // com.brarofen.eyepetizer.player.PlayerEventDispatcher.PlayerStateListener
    public void onStateChanged(int i) {
        switch (i) {
            // States -1 and 31 post event 1004 with the current position and dismiss the overlay,
            // and skip the state 12 handling below.
            case -1:
            case 31:
                RxBus defaut = RxBus.getInstance();
                int currentPosition = this.overlay.player.getCurrentPosition();
                defaut.post(new RxEvent(1004, currentPosition));
                this.overlay.dismiss(true);
                break;
            // Each entry into state 12 calls tickCountdown, which then reschedules itself every
            // second, and updateActionGroup attaches a new skip handler.
            case 12:
                if (this.overlay.config.showCountdown) {
                    VideoAdOverlay.tickCountdown(this.overlay);
                }
                VideoAdOverlay.updateActionGroup(this.overlay);
                this.overlay.cover.setVisibility(View.GONE);
                this.overlay.toggleButton.setVisibility(View.VISIBLE);
                this.overlay.actionGroup.setVisibility(View.VISIBLE);
                this.overlay.player.resume();
                // Expanded mutes the player (volume 0), collapsed plays at volume 1.
                this.overlay.updateToggleIcon(this.overlay.expanded);
                break;
        }
        if (this.overlay.listener != null) {
            this.overlay.listener.onStateChanged(i);
        }
    }
}
