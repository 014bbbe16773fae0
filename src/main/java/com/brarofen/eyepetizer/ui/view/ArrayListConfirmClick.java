/*
 * Dismisses the dialog first and only then forwards the click to its confirm listener; with a null
 * listener the click only dismisses.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ArrayListConfirmClick implements View.OnClickListener{

    final ArrayListDialog dialog;

    ArrayListConfirmClick(ArrayListDialog dialog) {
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
