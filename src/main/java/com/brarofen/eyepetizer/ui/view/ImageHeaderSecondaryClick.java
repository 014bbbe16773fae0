/*
 * Secondary button handler: the secondary listener, when present, runs before the dialog is
 * dismissed; with no listener the click just closes it.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ImageHeaderSecondaryClick implements View.OnClickListener {

    final ImageHeaderDialog dialog;

    ImageHeaderSecondaryClick(ImageHeaderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.secondaryClickListener != null) {
            dialog.secondaryClickListener.onClick(v);
        }

        dialog.dismissDialog();
    }
}
