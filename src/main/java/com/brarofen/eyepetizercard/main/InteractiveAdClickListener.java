/*
 * Handles a tap on the interactive ad's action. It reports the configured click tracking when
 * present, opens the first button's action URL as a deep link in the current activity, dismisses
 * the dialog, and logs a redirect click with the button text, URL and modal id.
 */
package com.brarofen.eyepetizercard.main;

import android.app.Dialog;
import android.view.View;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.DialogInteractiveModalAd;
import com.brarofen.eyepetizer.mvp.model.TaskBaseInfo;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

class InteractiveAdClickListener implements View.OnClickListener {

  final DialogInteractiveModalAd interactiveAd;
  final Dialog dialog;

  InteractiveAdClickListener(MainFragment mainFragment, DialogInteractiveModalAd adModel,
      Dialog dialog) {
    this.interactiveAd = adModel;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Click tracking is optional. A null tracking data object skips only the tracking, not the
    // redirect.
    if (interactiveAd.getTrackingData() != null) {
      AdTrackerHelper.getInstance().trackConfigClicks(interactiveAd.getTrackingData().click);
    }
    // Only the first button is used. The list must be non-empty, because get(0) is called with no
    // size check.
    if (interactiveAd.getInteraction().getButtonList().get(0).getActionUrl() != null) {
      interactiveAd.getInteraction().getButtonList().get(0).getActionUrl();
      // The link opens in the activity the application reports as current, not in the fragment's
      // own host.
      DeepLinkHandler.openLink(EyepetizerApplication.getCurrentActivity(),
          interactiveAd.getInteraction().getButtonList().get(0).getActionUrl());
    }
    // The dialog is dismissed whether or not a link was opened.
    dialog.dismiss();
    TaskBaseInfo taskBaseInfo = new TaskBaseInfo();
    taskBaseInfo.setTaskName(String.valueOf(
        interactiveAd.getModalId()));
    taskBaseInfo.setTaskAction("interactive_ad_page_show");
    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.REDIRECT,
        interactiveAd.getInteraction().getButtonList().get(0).getText(),
        interactiveAd.getInteraction().getButtonList().get(0).getActionUrl(),
        taskBaseInfo);
  }
}
