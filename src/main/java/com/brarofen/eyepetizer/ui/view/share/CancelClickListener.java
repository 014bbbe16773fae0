/*
 * Click handler that records a cancel-button click event, passing the current text of the share
 * view's tipView as its label, and then dismisses that share view.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class CancelClickListener implements View.OnClickListener {

  final ShareViewNew shareView;

  CancelClickListener(ShareViewNew shareView) {
    this.shareView = shareView;
  }

  @Override
  public void onClick(View v) {
    ManagerUtils.logClickSimple(
        SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.CANCEL,
        shareView.tipView.getText().toString(),
        null
    );
    shareView.dismiss();
  }
}
