/*
 * Confirm handler for the list dialog: it dismisses the dialog and then calls the dialog's confirm
 * listener, skipping that call when none is set.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ArraySpannishListConfirmClick implements View.OnClickListener{

    final ArraySpannishListDialog dialog;

    ArraySpannishListConfirmClick(ArraySpannishListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        if (dialog.confirmClickListener != null) {
            dialog.confirmClickListener.onClick(v);
        }
    }
}
