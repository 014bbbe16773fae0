/*
 * Wraps a click listener so that a click runs it, when one is given, and then cancels the dialog.
 */
package com.brarofen.eyepetizer.util;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;


    DismissOnClickListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }

        // Cancel runs even when no listener was given.
        dialog.cancel();
    }
}
