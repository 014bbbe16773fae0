package com.brarofen.eyepetizerlive.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells why a live screen cannot go on (the argument "errorMsg") and closes the screen when the
 * user confirms.
 */
public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String errorMsg = getArguments() == null ? null : getArguments().getString("errorMsg");
        return new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle("错误")
                .setMessage(errorMsg)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                })
                .create();
    }
}
