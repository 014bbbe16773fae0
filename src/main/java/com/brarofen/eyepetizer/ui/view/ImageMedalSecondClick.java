/*
 * Passes a click to the medal dialog's second listener when set, leaving the dialog open.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ImageMedalSecondClick implements View.OnClickListener {

    final ImageMedalDialog dialog;

    ImageMedalSecondClick(ImageMedalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.secondClickListener != null) {
            dialog.secondClickListener.onClick(v);
        }
    }
}
