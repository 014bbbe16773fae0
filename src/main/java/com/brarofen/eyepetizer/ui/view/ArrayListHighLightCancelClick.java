/*
 * Cancel handler for the highlight dialog: dismisses it, then calls its cancel listener if set, so
 * the listener sees the dialog already closed.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ArrayListHighLightCancelClick implements View.OnClickListener{

    final ArrayListHighLightDialog dialog;

    ArrayListHighLightCancelClick(ArrayListHighLightDialog dialog) {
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
