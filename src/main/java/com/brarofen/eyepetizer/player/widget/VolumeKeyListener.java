/*
 * Key listener that maps the hardware volume keys to the container's volume control: volume down
 * passes 51.0f and volume up passes -51.0f to setVolume. The event action is not checked, so every
 * event carrying either key code triggers a call.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.KeyEvent;

import com.brarofen.eyepetizer.player.PlayerEventDispatcher;

final class VolumeKeyListener implements PlayerEventDispatcher.KeyEventListener {
    final ControllerContainer container;

    VolumeKeyListener(ControllerContainer controllerContainer) {
        this.container = controllerContainer;
    }

    @Override
    public void dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.container.volumeContainer.setVolume(51.0f);
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            this.container.volumeContainer.setVolume(-51.0f);
        }
    }
}
