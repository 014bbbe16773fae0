/*
 * Callback from buildMedalCard that opens a share dialog for the rendered medal card and logs the
 * share channel the user picks.
 */
package com.brarofen.eyepetizer.helper;

import android.graphics.Bitmap;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ShareImageDialog;
import com.brarofen.eyepetizer.ui.view.share.ImageShareView;

 class MedalShareAction implements MedalCardDialogHelper.BitmapCallback {
  final
  MedalCardDialogHelper helper;

 MedalShareAction(MedalCardDialogHelper medalCardDialogHelper) {
    this.helper = medalCardDialogHelper;
  }

  @Override
  public void onBitmapReady(Bitmap shareBitmap) {
    ShareImageDialog shareImageDialog = new ShareImageDialog(EyepetizerApplication.getCurrentActivity());
    // Reads the helper's stored bitmap, which MedalIconLoadCallback set just before calling here,
    // rather than the parameter.
    shareImageDialog.setShareBitmap(helper.shareBitmap);
    shareImageDialog.setShareListener(
        new ImageShareView.OnShareListener() {
          @Override
          public void onShare(String channel) {
            // The medal flag is set before logging, so the click is reported with that state on
            // the model.
            helper.medalCard.setMedal(true);
            ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.SHARE,
                channel, "",
                helper.medalCard);
          }
        });
    // The label is the cancel text.
    shareImageDialog.setLabel("取消");
    shareImageDialog.show();
  }
}
