/*
 * Handles a tap on the toolbar's share area for one of two owners. A listener built from a
 * ShareStateUpdater shares WebViewActivity's launch url. One built from a ToolbarUpdater goes
 * through onToolbarClick instead. Both paths open the global share dialog when the page label
 * holds the special column or today news marker, otherwise they start WebShareActivity, and both
 * log a share button click afterwards.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;

class ShareClickListener implements View.OnClickListener {
  /**
   * Exactly one of updater and toolbarUpdater is non-null, set by whichever constructor ran;
   * onClick uses that to choose its path.
   */
  final ShareStateUpdater updater;
  final ToolbarUpdater toolbarUpdater;

  ShareClickListener(ShareStateUpdater updater) {
    this.updater = updater;
    this.toolbarUpdater = null;
  }

  // WebViewActivity2's toolbar: shares the page it is on (currentUrl) once one has loaded
  ShareClickListener(ToolbarUpdater toolbarUpdater) {
    this.updater = null;
    this.toolbarUpdater = toolbarUpdater;
  }

  @Override public void onClick(View v) {
    if (toolbarUpdater != null) {
      onToolbarClick();
      return;
    }
    // An empty or null label skips both marker checks and falls through to sharing the launch url.
    if (
      !TextUtils.isEmpty(updater.activity.pageLabel)
        && (updater.activity.pageLabel.contains("special_column_detail")
        || updater.activity.pageLabel.contains("today_news_detail"))
      ) {
      new GlobalShareDialogWrapper(updater.activity, updater.activity.pageLabel, "page").show();
    } else {
      WebShareActivity.startWebShare(updater.activity, updater.activity.url);
    }
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, null, null);
  }

  private void onToolbarClick() {
    if (!TextUtils.isEmpty(toolbarUpdater.activity.pageLabel) && (toolbarUpdater.activity.pageLabel.contains("special_column_detail") || toolbarUpdater.activity.pageLabel.contains("today_news_detail"))) {
      new GlobalShareDialogWrapper(toolbarUpdater.activity, toolbarUpdater.activity.pageLabel, "page").show();
    } else {
      // A null currentUrl falls back to the activity's url, so sharing still has an address.
      if (toolbarUpdater.activity.currentUrl != null) {
        WebShareActivity.startWebShare(toolbarUpdater.activity, toolbarUpdater.activity.currentUrl);
      } else {
        WebShareActivity.startWebShare(toolbarUpdater.activity, toolbarUpdater.activity.url);
      }
    }

    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, null, null);
  }
}
