/*
 * Closes DetailReplyActivity through its translateOut animation when clicked, then logs a close
 * click on the cover element with no extra values.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class DetailReplyCloseClickListener implements View.OnClickListener {

  private final DetailReplyActivity detailReplyActivity;

  DetailReplyCloseClickListener(DetailReplyActivity activity) {
    this.detailReplyActivity = activity;
  }

  @Override
  public void onClick(View v) {
    detailReplyActivity.translateOut();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.COVER, SensorsLogConst.ClickAction.CLOSE,
        null, null);
  }
}
