/*
 * Click handler for the info panel's action button. It forwards the click to the panel's
 * controller through performInfoAction, with no arguments.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

final class InfoActionClickListener implements View.OnClickListener {
    final InfoContainer container;

    InfoActionClickListener(InfoContainer infoContainer) {
        this.container = infoContainer;
    }

    @Override
    public void onClick(View view) {
        this.container.controller.performInfoAction();
    }
}
