/*
 * Confirm handler for the highlight dialog: dismissal happens before the confirm listener runs,
 * and a null listener makes the click only close the dialog.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ArrayListHighLightConfirmClick implements View.OnClickListener{

    final ArrayListHighLightDialog dialog;

    ArrayListHighLightConfirmClick(ArrayListHighLightDialog dialog) {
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
