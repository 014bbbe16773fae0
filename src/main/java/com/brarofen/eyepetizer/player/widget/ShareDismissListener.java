/*
 * Share view listener whose dismissal closes the info panel the way the close button does. A share
 * panel animates itself out, other types are hidden through the controller, and completed shares
 * are ignored.
 */
package com.brarofen.eyepetizer.player.widget;

import com.brarofen.eyepetizer.player.PlayerInfoType;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

final class ShareDismissListener implements ShareView.ShareViewListener {
    final InfoContainer container;

    ShareDismissListener(InfoContainer infoContainer) {
        this.container = infoContainer;
    }

    @Override
    public void onDismissed() {
        InfoContainer infoContainer = container;
        if (infoContainer.infoType == PlayerInfoType.SHARE) {
            infoContainer.hideWithAnimation();
        } else {
            infoContainer.controller.hideInfo();
        }
    }

    @Override
    public void onShared() {
    }
}
