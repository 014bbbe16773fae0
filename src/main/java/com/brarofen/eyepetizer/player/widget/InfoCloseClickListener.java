/*
 * Click handler for closing the info panel. A share panel is hidden by the container's own
 * animation; every other info type is closed by asking the controller to hide the info.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.player.PlayerInfoType;

final class InfoCloseClickListener implements View.OnClickListener {
    final InfoContainer container;

    InfoCloseClickListener(InfoContainer infoContainer) {
        this.container = infoContainer;
    }

    @Override
    public void onClick(View view) {
        InfoContainer infoContainer = this.container;
        if (infoContainer.infoType == PlayerInfoType.SHARE) {
            infoContainer.hideWithAnimation();
        } else {
            infoContainer.controller.hideInfo();
        }
    }
}
