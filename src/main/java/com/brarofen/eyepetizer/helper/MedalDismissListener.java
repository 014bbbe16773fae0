/*
 * Runs when the medal dialog closes: it clears showing, may open the duration dialog, and stores
 * the medal level and duration on the account.
 */
package com.brarofen.eyepetizer.helper;

import android.widget.PopupWindow;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.model.MedalCardModel;

final class MedalDismissListener implements PopupWindow.OnDismissListener {
  final
  MedalCardDialogHelper helper;
  final
  MedalCardModel model;

  MedalDismissListener(MedalCardDialogHelper medalCardDialogHelper, MedalCardModel cardModel) {
    this.helper = medalCardDialogHelper;
    this.model = cardModel;
  }

  @Override
  public void onDismiss() {
    helper.showing = false;
    int currentMedalLevel = model.getCurrentMedalLevel();
    // This compares against the stored max level before lines 209–210 overwrite it, so these steps
    // must keep this order.
    if (currentMedalLevel > 1 && currentMedalLevel > AccountManager2.getInstance().getMaxLevel()) {
      MedalCardDialogHelper.showDurationDialog(helper, model.getFunctionDesc());
    }
    // Example: level 3 against a stored level of 2 opens the duration dialog and stores 3, so
    // closing another level-3 medal does not open it. The level is stored even when it is lower
    // than the stored one.
    AccountManager2.getInstance().setMaxLevel(model.getCurrentMedalLevel());
    AccountManager2.getInstance().setUploadVideoDuration(model.getCurrentDuration());
  }
}
