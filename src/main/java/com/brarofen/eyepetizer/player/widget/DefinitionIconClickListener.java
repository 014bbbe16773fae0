/*
 * Click handler for the definition icon. It logs the click with the name of the container's
 * current definition, then switches the definition list between visible and gone.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

final class DefinitionIconClickListener implements View.OnClickListener {
    final PlayerModeContainer container;

    DefinitionIconClickListener(PlayerModeContainer playerModeContainer) {
        this.container = playerModeContainer;
    }

    @Override
    public void onClick(View view) {
        // The current definition may be null, and then the logged value is null rather than an
        // enum name.
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.DEFINITION, container.currentDefinition == null ? null : container.currentDefinition.name(), null);
        PlayerModeContainer playerModeContainer = container;
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and is switched to
        // VISIBLE.
        if (playerModeContainer.definitionList.getVisibility() == View.VISIBLE) {
            playerModeContainer.definitionList.setVisibility(View.GONE);
        } else {
            playerModeContainer.definitionList.setVisibility(View.VISIBLE);
        }
    }
}
