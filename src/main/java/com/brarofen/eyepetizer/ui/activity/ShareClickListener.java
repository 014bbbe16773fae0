package com.brarofen.eyepetizer.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;

class ShareClickListener implements View.OnClickListener {
  final ShareStateUpdater updater;

  ShareClickListener(ShareStateUpdater updater) {
    this.updater = updater;
  }

  @Override public void onClick(View v) {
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
}
