/*
 * Dismisses the dialog, then passes the click to its optional cancel listener, so the listener
 * runs after the dialog is gone.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ArrayListCancelClick implements View.OnClickListener{

    final ArrayListDialog dialog;

    ArrayListCancelClick(ArrayListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        if (dialog.cancelClickListener != null) {
            dialog.cancelClickListener.onClick(v);
        }
    }
}
