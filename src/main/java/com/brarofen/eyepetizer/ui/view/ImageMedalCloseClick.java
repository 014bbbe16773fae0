/*
 * Close button handler for the medal dialog; it only dismisses and calls no other listener.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ImageMedalCloseClick implements View.OnClickListener {

    final ImageMedalDialog dialog;

    ImageMedalCloseClick(ImageMedalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
