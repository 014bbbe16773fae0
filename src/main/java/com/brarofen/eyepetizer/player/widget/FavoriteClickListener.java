/*
 * Click handler for the player's favorite button. While the controller's favoriteClickable flag is
 * set, it logs the action, toggles the video's favorite state, clears the flag and dims the button
 * to half opacity.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

final class FavoriteClickListener implements View.OnClickListener {
    final MediaController controller;

    FavoriteClickListener(MediaController mediaController) {
        controller = mediaController;
    }

    @Override
    public void onClick(View view) {
        // Once this flag is cleared below, later clicks do nothing until the flag is set true
        // again.
        if (controller.favoriteClickable) {
            VideoModel model = controller.playerController.getVideo();
            // The label is chosen before toggling, so it names the change being made: an already
            // collected video logs "unfavorite".
            ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.FAVORITE, model.isCollected() ? "unfavorite" : "favorite", null, controller.playerController.getVideo());
            VideoFavoriteUtils.getInstance().toggleFavorite(view, model);
            MediaController mediaController = controller;
            mediaController.favoriteClickable = false;
            mediaController.videoFavorite.setAlpha(0.5f);
        }
    }
}
