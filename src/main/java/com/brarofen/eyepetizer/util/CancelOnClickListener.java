/*
 * Wraps a click listener so that a click first goes to the wrapped listener, if there is one, and
 * then cancels the given dialog.
 */
package com.brarofen.eyepetizer.util;

import android.app.Dialog;
import android.view.View;

class CancelOnClickListener implements View.OnClickListener {

  final Dialog dialog;

  final View.OnClickListener listener;

  CancelOnClickListener(View.OnClickListener listener, Dialog dialog) {
    this.listener = listener;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (listener != null) listener.onClick(v);
    dialog.cancel();
  }

}
