/*
 * Handles clicks on the sheet's first extra option row. It starts the sheet's slide-out dismissal
 * first, then forwards the click to firstOptionListener if one is set.
 */
package com.brarofen.eyepetizer.share;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {

  final ShareSheet sheet;

  FirstOptionClickListener(ShareSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View v) {
    sheet.dismiss();
    if (sheet.firstOptionListener != null) {
      sheet.firstOptionListener.onClick(v);
    }
  }
}
