/*
 * Opens the share panel for the current video in detail view, sized from the measured heights of
 * the fragment container and the play icon. It then records that sharing was used there, tracks
 * the share ad clicks and logs the click. Nothing happens when there is no current video.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.AppPrefs;

class ShareClickListener implements View.OnClickListener {
  final NewVideoDetailFragment fragment;

  ShareClickListener(NewVideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    VideoModel videoModel = fragment.presenter.getCurrentVideo();
    if (videoModel == null)
      return;

    fragment.presenter.openShare(fragment.fragmentContainer.getMeasuredHeight(),
        fragment.playIconImageView.getMeasuredHeight());
    // The flag is only ever set to true here, so it marks that sharing happened at least once.
    if (!AppPrefs.getBoolean("share_in_video_detail", false))
      AppPrefs.putBoolean("share_in_video_detail", true);
    AdTrackerHelper.getInstance().trackClickList(videoModel.getShareAdTrack());
    ManagerUtils.logClickWithModel(
        SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.SHARE,
        null, null,
        fragment.presenter.getCurrentVideo());
  }
}
