/*
 * Click handler for the high-definition entry in the definition list. It logs the choice, stores
 * HIGH as the user's preferred definition, hides the list and asks the controller to replay.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

final class HighDefinitionClickListener implements View.OnClickListener {
    final PlayerModeContainer container;

    HighDefinitionClickListener(PlayerModeContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.LIST, SensorsLogConst.ClickAction.DEFINITION, VideoModel.PlayInfo.Definition.HIGH.name(), null);
        // The setter is static on VideoModel, so the preference is not tied to this container's
        // video. It is set before replay is requested.
        VideoModel.setUserPreferDefinition(VideoModel.PlayInfo.Definition.HIGH);
        PlayerModeContainer playerModeContainer = container;
        playerModeContainer.hideDefinitionList();
        playerModeContainer.controller.replay();
    }
}
