/*
 * Primary button handler: it calls the dialog's primary listener first, if set, and then
 * dismisses, so the listener runs while the dialog is still showing.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ImageHeaderPrimaryClick implements View.OnClickListener {

    final ImageHeaderDialog dialog;

    ImageHeaderPrimaryClick(ImageHeaderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.primaryClickListener != null) {
            dialog.primaryClickListener.onClick(v);
        }

        dialog.dismissDialog();
    }
}
