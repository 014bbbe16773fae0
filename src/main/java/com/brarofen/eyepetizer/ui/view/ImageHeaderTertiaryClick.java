/*
 * Tertiary button handler: it runs the tertiary listener if set, then dismisses the dialog in
 * every case, even when no listener exists.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ImageHeaderTertiaryClick implements View.OnClickListener{

    final ImageHeaderDialog dialog;

    ImageHeaderTertiaryClick(ImageHeaderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.tertiaryClickListener != null) {
            dialog.tertiaryClickListener.onClick(v);
        }

        dialog.dismissDialog();
    }

}
