/*
 * Closes the highlight dialog on click and forwards the click to none of the dialog's listeners.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ArrayListHighLightDismissClick implements View.OnClickListener{

    final ArrayListHighLightDialog dialog;

    ArrayListHighLightDismissClick(ArrayListHighLightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
