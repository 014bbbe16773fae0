/*
 * Click handler for the info panel's confirm button. It asks the controller to replay first and
 * then animates the panel away.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

final class InfoConfirmClickListener implements View.OnClickListener {
    final InfoContainer container;

    InfoConfirmClickListener(InfoContainer infoContainer) {
        this.container = infoContainer;
    }

    @Override
    public void onClick(View view) {
        InfoContainer infoContainer = this.container;
        infoContainer.controller.replay();
        infoContainer.hideWithAnimation();
    }
}
