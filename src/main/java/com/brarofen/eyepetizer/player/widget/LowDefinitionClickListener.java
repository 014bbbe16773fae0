/*
 * Click handler for the low-definition entry in the definition list. It logs the choice, stores
 * LOW as the user's preferred definition, hides the list and asks the controller to replay.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

final class LowDefinitionClickListener implements View.OnClickListener {
    final PlayerModeContainer container;

    LowDefinitionClickListener(PlayerModeContainer playerModeContainer) {
        this.container = playerModeContainer;
    }

    @Override
    public void onClick(View view) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.LIST, SensorsLogConst.ClickAction.DEFINITION, VideoModel.PlayInfo.Definition.LOW.name(), null);
        // The setter is static on VideoModel, so this choice is global rather than kept on the
        // container. It is stored before the list is hidden and replay is requested.
        VideoModel.setUserPreferDefinition(VideoModel.PlayInfo.Definition.LOW);
        PlayerModeContainer playerModeContainerC = container;
        playerModeContainerC.hideDefinitionList();
        playerModeContainerC.controller.replay();
    }
}
