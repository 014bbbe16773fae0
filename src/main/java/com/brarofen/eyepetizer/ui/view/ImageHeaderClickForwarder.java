/*
 * Forwards header taps to the dialog's header listener if set; unlike the button handlers, it
 * leaves the dialog open.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ImageHeaderClickForwarder implements View.OnClickListener {

    final ImageHeaderDialog dialog;

    ImageHeaderClickForwarder(ImageHeaderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.headerClickListener != null) {
            dialog.headerClickListener.onClick(v);
        }
    }
}
