/*
 * Handles clicks on the sheet's second extra option row. It starts the sheet's slide-out dismissal
 * first, then forwards the click to secondOptionListener if one is set.
 */
package com.brarofen.eyepetizer.share;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {

  final ShareSheet sheet;

  SecondOptionClickListener(ShareSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View v) {
    sheet.dismiss();
    if (sheet.secondOptionListener != null) {
      sheet.secondOptionListener.onClick(v);
    }
  }
}
