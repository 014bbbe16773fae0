/*
 * Passes a click to the medal dialog's third listener if present; the dialog is not dismissed
 * here.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ImageMedalThirdClick implements View.OnClickListener {

    final ImageMedalDialog dialog;

    ImageMedalThirdClick(ImageMedalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.thirdClickListener != null) {
            dialog.thirdClickListener.onClick(v);
        }
    }
}
