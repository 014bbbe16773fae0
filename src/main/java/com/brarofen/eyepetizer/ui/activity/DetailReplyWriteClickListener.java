/*
 * Opens VideoReplyAddActivity for the current video of DetailReplyActivity, passing its model id,
 * blurred cover (empty when there is no cover), resource id and resource type; it logs nothing.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class DetailReplyWriteClickListener implements View.OnClickListener {

  private final DetailReplyActivity detailReplyActivity;

  DetailReplyWriteClickListener(DetailReplyActivity activity) {
    this.detailReplyActivity = activity;
  }

  @Override
  public void onClick(View v) {
    VideoReplyAddActivity.startForVideo(detailReplyActivity,
        detailReplyActivity.video.getModelId(),
        detailReplyActivity.video.getCover() == null ? "" : detailReplyActivity.video.getCover().getBlurred(),
        detailReplyActivity.video.getResourceId(),
        detailReplyActivity.video.getResourceType());
  }
}
