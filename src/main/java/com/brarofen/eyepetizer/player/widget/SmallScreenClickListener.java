/*
 * Click handler for leaving fullscreen. It logs the small-screen click with the player
 * controller's current video, then turns fullscreen off on that same controller.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

final class SmallScreenClickListener implements View.OnClickListener {
    final MediaController controller;

    SmallScreenClickListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onClick(View view) {
        MediaController mediaController = this.controller;
        ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.SMALL_SCREEN, null, null, mediaController.playerController.getVideo());
        mediaController.playerController.setFullscreen(false);
    }
}
