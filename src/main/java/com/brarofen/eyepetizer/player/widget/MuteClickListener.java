/*
 * Click handler for the auto-play mute button. It flips the player controller's muted flag, then
 * reads the flag back to choose the button image and volume: both channels at 0 when muted, both
 * at 1 otherwise.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.player.PlayerAutoPlayController;

final class MuteClickListener implements View.OnClickListener {
    final AutoPlayMediaController controller;

    MuteClickListener(AutoPlayMediaController autoPlayMediaController) {
        this.controller = autoPlayMediaController;
    }

    @Override
    public void onClick(View view) {
        AutoPlayMediaController autoPlayMediaController = this.controller;
        PlayerAutoPlayController playerAutoPlayController = autoPlayMediaController.controller;
        playerAutoPlayController.setMuted(!playerAutoPlayController.isMuted());
        AutoPlayMediaController mediaController = autoPlayMediaController;
        // The flag is read again after setMuted, so the icon and volume follow whatever state the
        // controller reports rather than a locally computed value.
        if (autoPlayMediaController.controller.isMuted()) {
            mediaController.mute.setImageResource(2131231486);
            mediaController.controller.setVolume(0.0f, 0.0f);
            return;
        }
        mediaController.mute.setImageResource(2131231485);
        mediaController.controller.setVolume(1.0f, 1.0f);
    }
}
