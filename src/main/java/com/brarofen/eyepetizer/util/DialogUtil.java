package com.brarofen.eyepetizer.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain system dialogs for the account screens.
 */
public class DialogUtil {

    /**
     * Shows message with a positive button (positiveText) and a cancel button. A null listener
     * just closes the dialog.
     */
    public static Dialog showAlertDialog(Context context, String message, String positiveText,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * A spinner with message that the user cannot cancel; the caller dismisses it.
     */
    public static Dialog showProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
