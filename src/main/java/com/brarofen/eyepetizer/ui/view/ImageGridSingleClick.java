/*
 * Handles taps on the single feed image by reporting index 0 to the controller's listener, which
 * is read at click time and skipped when null.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ImageGridSingleClick implements View.OnClickListener {

    final ImageGridController controller;

    ImageGridSingleClick(ImageGridController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.itemClickListener != null) {
            controller.itemClickListener.onItemClick(0);
        }
    }
}
