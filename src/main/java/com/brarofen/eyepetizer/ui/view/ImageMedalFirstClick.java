/*
 * Forwards a click to the medal dialog's first listener when set; unlike the close handler, it
 * does not dismiss the dialog.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ImageMedalFirstClick implements View.OnClickListener {

    final ImageMedalDialog dialog;

    ImageMedalFirstClick(ImageMedalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.firstClickListener != null) {
            dialog.firstClickListener.onClick(v);
        }
    }
}
