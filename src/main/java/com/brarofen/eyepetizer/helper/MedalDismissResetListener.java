/*
 * Dismiss listener for the duration dialog; it only clears the helper's showing flag so that new
 * medal fetches can run.
 */
package com.brarofen.eyepetizer.helper;

import android.widget.PopupWindow;

 class MedalDismissResetListener implements PopupWindow.OnDismissListener {
  final
   MedalCardDialogHelper helper;

 MedalDismissResetListener(MedalCardDialogHelper medalCardDialogHelper) {
    this.helper = medalCardDialogHelper;
  }

  @Override
  public void onDismiss() {
    helper.showing = false;
  }
}
