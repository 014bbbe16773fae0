/*
 * Closes the dialog on click without calling any cancel or confirm listener the dialog may hold.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

class ArrayListDismissClick implements View.OnClickListener{

    final ArrayListDialog dialog;

    ArrayListDismissClick(ArrayListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
