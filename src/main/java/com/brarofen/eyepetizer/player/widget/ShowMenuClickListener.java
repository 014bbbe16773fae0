/*
 * Click handler that hides the controller's dead_click_layer view by setting it gone through
 * UiUtils. The clicked view itself is not used.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.UiUtils;

final class ShowMenuClickListener implements View.OnClickListener {
    final MediaController controller;

    ShowMenuClickListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onClick(View view) {
        UiUtils.setViewGone(this.controller.findViewById(R.id.dead_click_layer));
    }
}
