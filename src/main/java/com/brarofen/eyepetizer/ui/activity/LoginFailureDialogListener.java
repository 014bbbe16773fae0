package com.brarofen.eyepetizer.ui.activity;

import android.content.DialogInterface;

/**
 * The button of NewAccountActivity's login failure dialog: the dialog closes and the page stays
 * for another try. The callback that showed the dialog needs nothing more.
 */
class LoginFailureDialogListener implements DialogInterface.OnClickListener {

  LoginFailureDialogListener(NewAccountActivity.LoginCallback callback) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
