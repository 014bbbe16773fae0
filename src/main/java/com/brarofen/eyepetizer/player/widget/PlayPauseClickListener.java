/*
 * Click handler for the auto-play play/pause toggle. The checked state is read after the click:
 * checked logs RESUME and resumes, unchecked logs PAUSE and pauses the player.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

final class PlayPauseClickListener implements View.OnClickListener {
    final AutoPlayMediaController controller;

    PlayPauseClickListener(AutoPlayMediaController autoPlayMediaController) {
        controller = autoPlayMediaController;
    }

    @Override
    public void onClick(View view) {
        AutoPlayMediaController mediaController = controller;
        // A checked toggle is read as a request to play; each branch logs before it acts on the
        // player.
        if (mediaController.playOrPause.isChecked()) {
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.RESUME, null, null);
            mediaController.controller.resume();
        } else {
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.PAUSE, null, null);
            mediaController.controller.pausePlayer();
        }
    }
}
