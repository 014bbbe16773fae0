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
        // 25: volume down key, 24: volume up key
        if (keyEvent.getKeyCode() == 25) {
            this.container.volumeContainer.setVolume(51.0f);
        }
        if (keyEvent.getKeyCode() == 24) {
            this.container.volumeContainer.setVolume(-51.0f);
        }
    }
}
