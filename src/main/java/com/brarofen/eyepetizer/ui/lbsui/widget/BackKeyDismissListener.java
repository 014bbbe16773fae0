/*
 * Dismisses the input dialog when the Back key is pressed.
 */
package com.brarofen.eyepetizer.ui.lbsui.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
        final LbsInputTextMsgDialog dialog;

        /**
         * Uses the stored input dialog, not the parameter. Returning false leaves the key
         * unconsumed, so the dialog's own Back handling still runs.
         */
        @Override
        public boolean onKey(@Nullable DialogInterface dialog, int keyCode, @Nullable KeyEvent event) {
            // The repeat check ignores auto-repeats while the key is held.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                this.dialog.dismiss();
            }
            return false;
        }

        BackKeyDismissListener(LbsInputTextMsgDialog dialog) {
            this.dialog = dialog;
        }
}
