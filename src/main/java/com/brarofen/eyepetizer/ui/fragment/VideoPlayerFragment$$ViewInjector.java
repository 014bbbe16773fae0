package com.brarofen.eyepetizer.ui.fragment;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.videoplayer.VideoControllerView;

/**
 * Binds the controller view by id, and findRequiredView fails if the layout lacks it. reset nulls
 * the field after unbinding.
 */
public class VideoPlayerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brarofen.eyepetizer.ui.fragment.VideoPlayerFragment target, Object source) {
    target.videoControllerView = (VideoControllerView) finder.findRequiredView(source, R.id.video_player_controller, "field 'videoControllerView'");
  }

  public static void reset(com.brarofen.eyepetizer.ui.fragment.VideoPlayerFragment target) {
    target.videoControllerView = null;
  }
}
