/*
 * Closes SearchTagActivity through its translateOut animation when clicked, then logs a close
 * click on a button with the fixed label cancel.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class SearchTagCloseClickListener implements View.OnClickListener {

  private final SearchTagActivity searchTagActivity;

  SearchTagCloseClickListener(SearchTagActivity activity) {
    this.searchTagActivity = activity;
  }

  @Override
  public void onClick(View v) {
    searchTagActivity.translateOut();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLOSE,
        "cancel", null);
  }
}
