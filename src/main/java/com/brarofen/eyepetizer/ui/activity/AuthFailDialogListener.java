package com.brarofen.eyepetizer.ui.activity;

import android.content.DialogInterface;

/**
 * The retry button of OldAccountActivity's failure dialog: the dialog closes and the platform
 * buttons are there to try again.
 */
class AuthFailDialogListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
