/*
 * Closes the interactive ad dialog when its close control is tapped, then logs a close click
 * through ManagerUtils, tagged with the ad's modal id and link.
 */
package com.brarofen.eyepetizercard.main;

import android.app.Dialog;
import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.DialogInteractiveModalAd;
import com.brarofen.eyepetizer.mvp.model.TaskBaseInfo;

class CloseDialogClickListener implements View.OnClickListener {

  final Dialog dialog;
  final DialogInteractiveModalAd interactiveAd;

  CloseDialogClickListener(MainFragment mainFragment, Dialog dialog,
      DialogInteractiveModalAd adModel) {
    this.dialog = dialog;
    this.interactiveAd = adModel;
  }

  @Override
  public void onClick(View view) {
    // The dialog closes before logging, so the close does not wait on building the log model.
    dialog.dismiss();
    // The task name carries the modal id as text, so the logged close click can be tied to this
    // ad.
    TaskBaseInfo taskBaseInfo = new TaskBaseInfo();
    taskBaseInfo.setTaskName(String.valueOf(
        interactiveAd.getModalId()));
    taskBaseInfo.setTaskAction("interactive_ad_page_show");
    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.CLOSE, "关闭", interactiveAd.getLink(),
        taskBaseInfo);
  }
}
