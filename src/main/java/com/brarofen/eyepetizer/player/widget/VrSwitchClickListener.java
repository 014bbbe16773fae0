/*
 * Click handler for the VR motion switch. It picks the button image from the motion mode before
 * toggling, so the image matches the state that the toggle leads to.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

final class VrSwitchClickListener implements View.OnClickListener {
    final MediaController controller;

    VrSwitchClickListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onClick(View view) {
        MediaController mediaController = this.controller;
        mediaController.vrSwitchMode.setImageResource(!mediaController.playerController.isVrMotionMode() ? 2131231424 : 2131231423);
        this.controller.playerController.toggleVrMotionMode();
    }
}
