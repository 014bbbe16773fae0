/*
 * Cast player listener that only tracks whether casting is active. It sets the container's
 * screenCasting flag on each player info update and clears it on disconnect.
 */
package com.brarofen.eyepetizer.player.widget;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.brarofen.eyepetizer.player.cast.listener.CastPlayerListener;

final class ScreenCastListener implements CastPlayerListener {
    final ControllerContainer container;

    ScreenCastListener(ControllerContainer controllerContainer) {
        this.container = controllerContainer;
    }

    @Override
    public void onPlayerDisconnected() {
        container.screenCasting = false;
    }

    @Override
    public void onPlayerInfoUpdate(LelinkPlayerInfo lelinkPlayerInfo) {
        container.screenCasting = true;
    }
}
