/*
 * Click listener that only dismisses the CommonDialog it was built with; it serves as the notice
 * dialog's cancel button.
 */
package com.brarofen.eyepetizer.manager.version;

import android.view.View;

import com.brarofen.eyepetizer.dialogs.CommonDialog;

public final class DismissClickListener implements View.OnClickListener {

  public final CommonDialog dialog;

  public final void onClick(View view) {
    dialog.dismiss();
  }

  public DismissClickListener(CommonDialog dialog) {
    this.dialog = dialog;
  }
}
