/*
 * Opens VideoReplyAddActivity for the video shown in DetailReplyActivity. It then logs an open
 * click on a button, passing the current text of the add-reply view.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class DetailReplyOpenClickListener implements View.OnClickListener {

  private final DetailReplyActivity detailReplyActivity;

  DetailReplyOpenClickListener(DetailReplyActivity activity) {
    this.detailReplyActivity = activity;
  }

  @Override
  public void onClick(View v) {
    VideoReplyAddActivity.startForVideo(detailReplyActivity,
    detailReplyActivity.video.getModelId(),
    detailReplyActivity.video.getCover() == null ? "" : detailReplyActivity.video.getCover().getBlurred(),
        detailReplyActivity.video.getResourceId(),
        detailReplyActivity.video.getResourceType());
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN,
        detailReplyActivity.addReplyText.getText().toString(), null);
  }
}
