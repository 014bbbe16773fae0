/*
 * Handles the duration dialog's single button: it logs a redirect click for the current medal,
 * starts the login-checked publish flow from the current activity, then clears showing and closes
 * the dialog.
 */
package com.brarofen.eyepetizer.helper;

import android.view.View;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ImageMedalDialog;
import com.brarofen.eyepetizer.util.PublishHelper;

final class MedalTryButtonListener implements View.OnClickListener {
  final
  MedalCardDialogHelper helper;
  final
  ImageMedalDialog dialog;

  MedalTryButtonListener(MedalCardDialogHelper medalCardDialogHelper, ImageMedalDialog imageMedalDialog) {
    this.helper = medalCardDialogHelper;
    this.dialog = imageMedalDialog;
  }

  @Override
  public void onClick(View view) {
    // The medal flag is set false here, as in showDurationDialog, whereas the share and deep-link
    // actions set it true.
    helper.medalCard.setMedal(false);
    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.REDIRECT, "去试试", "", helper.medalCard);
    PublishHelper.checkLoginAndPublish(EyepetizerApplication.getCurrentActivity(), null);
    helper.showing = false;
    dialog.dismiss();
  }
}
