package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * The play icon of the old detail page opens the full-screen player on the current video.
 */
class VideoPlayClickListener implements View.OnClickListener {
  final NewVideoDetailFragment fragment;

  VideoPlayClickListener(NewVideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    VideoModel video = fragment.presenter.getCurrentVideo();
    if (video == null) {
      return;
    }
    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.PLAY, null, null, video);
    NewVideoDetailFragment.openVideoPlayer(fragment, video);
  }
}
